package com.symeno.ims.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.symeno.ims.BR;
import com.symeno.ims.R;
import com.symeno.ims.activity.ApplyAnchorActivity;
import com.symeno.ims.bridge.state.ApplyAnchorViewModel;
import com.symeno.ims.generated.callback.OnClickListener;
import com.symeno.ims.views.LoadingImgView;

/**
 * Binds the host application screen. The introduction and the four tag texts follow the view
 * model both ways; videoPath picks between the upload hint and the preview with its delete
 * button. Bits 0 to 4 belong to intro, hobby, character, figure and cup, bit 5 to videoPath, bit
 * 6 to vm, bit 7 to click and bit 8 to a full rebind.
 */
public class ActivityApplyAnchorBindingImpl extends ActivityApplyAnchorBinding implements OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_jiesao, 11);
    }
    // the two-way texts, in the order of their local field ids
    private final TextView[] mTexts;

    public ActivityApplyAnchorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ActivityApplyAnchorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6, (CardView) bindings[6], (EditText) bindings[1], (ImageView) bindings[9],
            (LoadingImgView) bindings[7], (TextView) bindings[2], (TextView) bindings[11], (TextView) bindings[10],
            (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[5]);
        // The lookup tags are cleared once each view is held.
        for (int i = 0; i <= 10; i++) {
            ((View) bindings[i]).setTag(null);
        }
        mTexts = new TextView[] {edJiesao, tvAihao, tvXingge, tvShencai, tvZhaobei};
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.vm == variableId) {
            setVm((ApplyAnchorViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((ApplyAnchorActivity.ClickProxy) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable ApplyAnchorViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable ApplyAnchorActivity.ClickProxy Click) {
        // No rebind: the click listeners read mClick when tapped.
        this.mClick = Click;
        notifyPropertyChanged(BR.click);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId n always corresponds to dirty bit 1 << n.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /** Writes the text of view into whatever observable local field localFieldId now holds. */
    @SuppressWarnings("unchecked")
    private InverseBindingListener textAttrChanged(final TextView view, final int localFieldId) {
        return new InverseBindingListener() {
            @Override
            public void onChange() {
                ObservableField<String> field = (ObservableField<String>) getObservedField(localFieldId);
                if (field != null) {
                    field.set(TextViewBindingAdapter.getTextString(view));
                }
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ApplyAnchorViewModel vm = mVm;
        ObservableField<String>[] texts = vm == null ? new ObservableField[5]
                : new ObservableField[] {vm.getIntro(), vm.getHobby(), vm.getCharacter(), vm.getFigure(), vm.getCup()};
        for (int i = 0; i < texts.length; i++) {
            // 0x140 is a full rebind or a new vm, 1 << i the text's own change.
            if ((dirtyFlags & (0x140L | 1L << i)) != 0) {
                updateRegistration(i, texts[i]);
                if ((dirtyFlags & 0x100L) != 0) {
                    TextViewBindingAdapter.setTextWatcher(mTexts[i], null, null, null, textAttrChanged(mTexts[i], i));
                }
                TextViewBindingAdapter.setText(mTexts[i], texts[i] != null ? texts[i].get() : null);
            }
        }
        if ((dirtyFlags & 0x160L) != 0) {
            ObservableField<String> vmVideoPath = vm != null ? vm.getVideoPath() : null;
            updateRegistration(5, vmVideoPath);
            String vmVideoPathGet = vmVideoPath != null ? vmVideoPath.get() : null;
            // No video yet: the hint shows and the preview is cleared.
            boolean vmVideoPathIsEmpty = TextUtils.isEmpty(vmVideoPathGet);
            this.ivDelete.setVisibility(vmVideoPathIsEmpty ? View.GONE : View.VISIBLE);
            this.lvImage.setPath(vmVideoPathIsEmpty ? null : vmVideoPathGet);
            this.tvShiping.setVisibility(vmVideoPathIsEmpty ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            this.cdShiping.setOnClickListener(new OnClickListener(this, 1));
            this.ivDelete.setOnClickListener(new OnClickListener(this, 2));
            this.tvNext.setOnClickListener(new OnClickListener(this, 3));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ApplyAnchorActivity.ClickProxy click = mClick;
        if (click == null) {
            return;
        }
        switch(sourceId) {
            case 1: click.chooseVideo(); break;
            case 2: click.deleteVideo(); break;
            case 3: click.next(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
