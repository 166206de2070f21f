/*
 * Connects the login layout to a LoginViewModel, a ClickProxy and a radio-group listener. Setting
 * a variable or changing a registered observable ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then snapshots the flags, re-registers and reads only the observables whose
 * masks match, and pushes those values into the views. Typing or toggling flows back through the
 * inverse listeners into the view model. Taps route by source id through _internalCallbackOnClick
 * to the ClickProxy.
 */
package com.symeno.ims.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.symeno.ims.BR;
import com.symeno.ims.R;
import com.symeno.ims.activity.LoginActivity;
import com.symeno.ims.bridge.state.LoginViewModel;
import com.symeno.ims.generated.callback.OnClickListener;
import com.symeno.ims.views.TimeButton;

/**
 * Binds the login screen to a LoginViewModel, a LoginActivity.ClickProxy and the radio group's
 * listener. Bits 0 to 4 belong to the view model's observables, bit 5 to vm, bit 6 to click, bit 7
 * to listener and bit 8 to a full rebind.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements OnClickListener.Listener {

    /**
     * The two radio buttons have ids but no binding tags, so they are mapped to slots 17 and 18,
     * after the tagged views 0 to 16.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rb_password, 17);
        sViewsWithIds.put(R.id.rb_code, 18);
    }
    // views
    private final ImageView mboundView1;
    private final RadioGroup mboundView2;
    private final EditText mboundView3;
    private final EditText mboundView4;
    private final LinearLayout mboundView5;
    private final EditText mboundView6;
    private final TextView mboundView8;
    private final TextView mboundView9;
    private final TextView mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView12;
    private final TextView mboundView13;
    private final CheckBox mboundView14;
    private final TextView mboundView15;
    private final TextView mboundView16;
    // Inverse Binding Event Handlers: each writes the view's new value back into the view model
    private final InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mVm is read at edit time, so after setVm the text goes to the new view model; with
            // no vm the edit is dropped.
            LoginViewModel vm = mVm;
            if (vm != null && vm.getPhone() != null) {
                // Setting phone fires onFieldChange for bit 0, and the resulting rebind writes the
                // same text back. TextViewBindingAdapter.setText skips unchanged text, so this
                // does not loop.
                vm.getPhone().set(TextViewBindingAdapter.getTextString(mboundView3));
            }
        }
    };
    private final InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            LoginViewModel vm = mVm;
            if (vm != null && vm.getPassword() != null) {
                vm.getPassword().set(TextViewBindingAdapter.getTextString(mboundView4));
            }
        }
    };
    private final InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            LoginViewModel vm = mVm;
            if (vm != null && vm.getCaptcha() != null) {
                vm.getCaptcha().set(TextViewBindingAdapter.getTextString(mboundView6));
            }
        }
    };
    private final InverseBindingListener mboundView14androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            LoginViewModel vm = mVm;
            if (vm != null && vm.isAgreeAgreement() != null) {
                // The checkbox's new state goes into isAgreeAgreement; setChecked later leaves the
                // box alone when its state already matches.
                vm.isAgreeAgreement().set(mboundView14.isChecked());
            }
        }
    };

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 slots cover binding indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observable slots, one per view model observable. Binding 7 is the
        // TimeButton.
        super(bindingComponent, root, 5, (TimeButton) bindings[7], (RadioButton) bindings[18], (RadioButton) bindings[17]);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView2 = (RadioGroup) bindings[2];
        // Bindings 3, 4 and 6 are the phone, password and captcha fields, judged by the texts
        // bound to them below.
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView6 = (EditText) bindings[6];
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView14 = (CheckBox) bindings[14];
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView16 = (TextView) bindings[16];
        // The lookup tags are cleared once each view is held.
        for (int i = 0; i <= 16; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x100 instead of OR-ing is enough, since every branch in
                // executeBindings tests 0x100.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.vm == variableId) {
            setVm((LoginViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((LoginActivity.ClickProxy) variable);
        }
        else if (BR.listener == variableId) {
            setListener((RadioGroup.OnCheckedChangeListener) variable);
        }
        else {
            // false tells the caller this layout has no such variable.
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable LoginViewModel Vm) {
        this.mVm = Vm;
        // Bit 0x20 sits in all five observable masks, so a new vm re-reads and re-registers every
        // field.
        dirty(0x20L, BR.vm);
    }
    @Override
    public void setClick(@Nullable LoginActivity.ClickProxy Click) {
        this.mClick = Click;
        // No mask tests 0x40. Taps read mClick when they happen, so a new proxy takes effect
        // without rebinding.
        dirty(0x40L, BR.click);
    }
    @Override
    public void setListener(@Nullable RadioGroup.OnCheckedChangeListener Listener) {
        this.mListener = Listener;
        // Bit 0x80 matches the 0x180 mask, which reattaches the radio-group listener.
        dirty(0x80L, BR.listener);
    }
    private void dirty(long flag, int fieldId) {
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        // requestRebind schedules executeBindings instead of running it, so several setters in a
        // row share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId n always corresponds to dirty bit 1 << n.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: captcha.set(...) arrives here as localFieldId 2 and sets 0x4, which
                    // the 0x124 mask matches.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Property-specific changes are ignored. Only whole-object notifications mark a bit, and
        // ObservableField and ObservableBoolean send those on set.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means changes made during this pass set
            // fresh bits and get a pass of their own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final LoginViewModel vm = mVm;
        // These defaults reach no view, because each is used only under the same mask that assigns
        // it.
        String vmPhoneGet = null;
        String vmPasswordGet = null;
        String vmCaptchaGet = null;
        boolean vmIsCaptchaLoginGet = false;
        boolean vmIsAgreeAgreementGet = false;

        // Each mask is 0x120 (full rebind or new vm) plus that observable's own bit.
        if ((dirtyFlags & 0x121L) != 0) {
            ObservableField<String> vmPhone = vm != null ? vm.getPhone() : null;
            // Registration slot 0 moves its listener to the current phone field, or drops it when
            // vm is null.
            updateRegistration(0, vmPhone);
            vmPhoneGet = vmPhone != null ? vmPhone.get() : null;
        }
        if ((dirtyFlags & 0x122L) != 0) {
            ObservableField<String> vmPassword = vm != null ? vm.getPassword() : null;
            updateRegistration(1, vmPassword);
            vmPasswordGet = vmPassword != null ? vmPassword.get() : null;
        }
        if ((dirtyFlags & 0x124L) != 0) {
            ObservableField<String> vmCaptcha = vm != null ? vm.getCaptcha() : null;
            updateRegistration(2, vmCaptcha);
            vmCaptchaGet = vmCaptcha != null ? vmCaptcha.get() : null;
        }
        if ((dirtyFlags & 0x128L) != 0) {
            ObservableBoolean vmIsCaptchaLogin = vm != null ? vm.isCaptchaLogin() : null;
            updateRegistration(3, vmIsCaptchaLogin);
            // A missing vm reads as false, which is password mode.
            vmIsCaptchaLoginGet = vmIsCaptchaLogin != null && vmIsCaptchaLogin.get();
        }
        if ((dirtyFlags & 0x130L) != 0) {
            ObservableBoolean vmIsAgreeAgreement = vm != null ? vm.isAgreeAgreement() : null;
            updateRegistration(4, vmIsAgreeAgreement);
            // The checkbox starts from isAgreeAgreement, and a new vm resets it to that vm's
            // value.
            vmIsAgreeAgreementGet = vmIsAgreeAgreement != null && vmIsAgreeAgreement.get();
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {
            // Click listeners read mClick when tapped, so they are attached once.
            this.mboundView1.setOnClickListener(new OnClickListener(this, 1));
            // Ids 1 to 10 given here are the sourceId values switched on in
            // _internalCallbackOnClick.
            this.btnTime.setOnClickListener(new OnClickListener(this, 2));
            this.mboundView8.setOnClickListener(new OnClickListener(this, 3));
            this.mboundView9.setOnClickListener(new OnClickListener(this, 4));
            this.mboundView10.setOnClickListener(new OnClickListener(this, 5));
            this.mboundView11.setOnClickListener(new OnClickListener(this, 6));
            this.mboundView12.setOnClickListener(new OnClickListener(this, 7));
            this.mboundView13.setOnClickListener(new OnClickListener(this, 8));
            this.mboundView15.setOnClickListener(new OnClickListener(this, 9));
            this.mboundView16.setOnClickListener(new OnClickListener(this, 10));
            // Only the after-change callback is set, so every edit triggers the inverse listener.
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
            // No user checked-change listener is passed; the attribute-change listener alone
            // handles taps.
            CompoundButtonBindingAdapter.setListeners(this.mboundView14, null, mboundView14androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // mListener is passed as the group's own listener, with no inverse attribute listener.
            RadioGroupBindingAdapter.setListeners(this.mboundView2, mListener, null);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, vmPhoneGet);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, vmPasswordGet);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, vmCaptchaGet);
        }
        // Only bit 0x8, a full rebind or a new vm reaches here, so typing in the phone field never
        // touches these visibilities.
        if ((dirtyFlags & 0x128L) != 0) {
            // The password field shows in password mode, the captcha row in captcha mode.
            this.mboundView4.setVisibility(vmIsCaptchaLoginGet ? View.GONE : View.VISIBLE);
            this.mboundView5.setVisibility(vmIsCaptchaLoginGet ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x130L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView14, vmIsAgreeAgreementGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        LoginActivity.ClickProxy click = mClick;
        // Without a proxy, every tap is ignored.
        if (click == null) {
            return;
        }
        switch(sourceId) {
            // Id 1 sits on binding 1, id 2 on the TimeButton, and ids 3 to 8 on bindings 8 to 13.
            case 1: click.back(); break;
            case 2: click.sendCaptcha(); break;
            case 3: click.login(); break;
            case 4: click.toRegister(); break;
            case 5: click.toResetPassword(); break;
            case 6: click.oneKeyLogin(); break;
            case 7: click.loginByQQ(); break;
            case 8: click.loginByWechat(); break;
            // Both agreement links share one handler, passing 1 from binding 15 and 2 from binding
            // 16.
            case 9: click.toUserAgreement(1); break;
            case 10: click.toUserAgreement(2); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.phone
        flag 1 (0x2L): vm.password
        flag 2 (0x4L): vm.captcha
        flag 3 (0x8L): vm.isCaptchaLogin
        flag 4 (0x10L): vm.isAgreeAgreement
        flag 5 (0x20L): vm
        flag 6 (0x40L): click
        flag 7 (0x80L): listener
        flag 8 (0x100L): null
    flag mapping end*/
}
