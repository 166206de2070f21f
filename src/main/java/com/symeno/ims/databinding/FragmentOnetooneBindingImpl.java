/*
 * Resolves the layout's views into an array, hands them to the base class and, on the first
 * rebind, attaches the single click listener to topBtn. A tap travels through the generated
 * OnClickListener back into _internalCallbackOnClick, which uses whatever ClickProxy is set at
 * that moment. mDirtyFlags, guarded by synchronized(this), records whether a rebind is pending:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.symeno.ims.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.symeno.ims.BR;
import com.symeno.ims.R;
import com.symeno.ims.bridge.callback.SharedViewModel;
import com.symeno.ims.bridge.state.One2OneVideoViewModel;
import com.symeno.ims.fragment.One2OneFragment;
import com.symeno.ims.generated.callback.OnClickListener;

/**
 * Binds the one-to-one list screen. Only top_btn has an expression (clickComebackTop, which reads
 * mClick when tapped); vm and callback are held without being read.
 */
public class FragmentOnetooneBindingImpl extends FragmentOnetooneBinding implements OnClickListener.Listener {

    /**
     * Maps view ids that carry no binding expression to their slots: refreshLayout goes to 2 and
     * RecyclerViews to 3. Slots 0 and 1 are the root and topBtn, which the constructor casts from
     * bindings[0] and bindings[1].
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.RecyclerViews, 3);
    }

    public FragmentOnetooneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an array of 4 slots; the private constructor
        // then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentOnetooneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (SmartRefreshLayout) bindings[2], (ImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // The root and topBtn carry layout tags that were used to find them. Clearing the tags
        // leaves the views unmarked, and setRootTag then links the root back to this binding.
        this.topBtn.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the click listener is attached on the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flag, since no other bits exist to keep.
                mDirtyFlags = 0x1L;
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
        // Returns true only for vm, click and callback; any other id returns false, so callers can
        // tell that the variable isn't part of this layout.
        if (BR.vm == variableId) {
            setVm((One2OneVideoViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((One2OneFragment.ClickProxy) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((SharedViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable One2OneVideoViewModel Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable One2OneFragment.ClickProxy Click) {
        // No rebind is needed because the listener reads mClick at tap time. A ClickProxy set
        // after the first bind still takes effect, and while none is set, taps do nothing.
        this.mClick = Click;
    }
    @Override
    public void setCallback(@Nullable SharedViewModel Callback) {
        this.mCallback = Callback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no observable fields, so no change can make
        // it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a rebind requested during execution
        // sets fresh bits instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Source id 1 comes back in _internalCallbackOnClick; with only one clickable view,
            // that method doesn't check the id.
            this.topBtn.setOnClickListener(new OnClickListener(this, 1));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        One2OneFragment.ClickProxy click = mClick;
        if (click != null) {
            click.clickComebackTop();
        }
    }
    // dirty flag: bit 0 is a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
