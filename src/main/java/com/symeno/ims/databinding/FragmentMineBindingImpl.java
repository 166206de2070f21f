/*
 * Binds a UserInfoViewModel and a MineFragment.ClickProxy to the views of the mine screen: eleven
 * observable values from the view model drive text, images and visibility, and seventeen views
 * forward taps to the proxy. setVm, setClick and the eleven onChange handlers only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object lock, re-reads only the view-model values whose bits are set, re-registers observers on
 * them and pushes the results into the views. Click listeners are built once in the constructor,
 * each with a numeric id, and _internalCallbackOnClick turns that id into a call on whichever
 * proxy is set when the tap happens.
 */
package com.symeno.ims.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symeno.ims.BR;
import com.symeno.ims.R;
import com.symeno.ims.bridge.state.UserInfoViewModel;

/**
 * Implementing the callback Listener lets every OnClickListener built with this as its target
 * route a tap back to _internalCallbackOnClick along with its own id.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding implements com.symeno.ims.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are bound here, so null is passed to mapBindings for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id and not by a
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // sv_mine is the only view mapped this way, into slot 28, which the constructor casts to
        // the ScrollView it passes to the parent.
        sViewsWithIds.put(R.id.sv_mine, 28);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback47;
    /**
     * The digits in these field names do not match the ids given to them in the constructor. For
     * example, mCallback59 carries id 16 and so calls settingClick, and mCallback44 carries id 1
     * and calls avatarClick.
     */
    private final View.OnClickListener mCallback59;
    private final View.OnClickListener mCallback55;
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback48;
    private final View.OnClickListener mCallback56;
    private final View.OnClickListener mCallback44;
    private final View.OnClickListener mCallback51;
    private final View.OnClickListener mCallback49;
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback57;
    private final View.OnClickListener mCallback52;
    private final View.OnClickListener mCallback60;
    private final View.OnClickListener mCallback58;
    private final View.OnClickListener mCallback46;
    private final View.OnClickListener mCallback54;
    private final View.OnClickListener mCallback53;

    /**
     * 29 is the size of the bindings array mapBindings fills, covering slots 0 to 28 that the
     * private constructor reads.
     */
    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array; every slot it reads must hold a view of the class it is
     * cast to.
     */
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable slots, local field ids 0 to 10, used by
        // updateRegistration in executeBindings and by the switch in onFieldChange. The casts that
        // follow must match both the view classes at those slots and the parent's parameter order,
        // or the wrong view ends up in a field.
        super(bindingComponent, root, 11
            , (android.widget.ImageView) bindings[27]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ScrollView) bindings[28]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            );
        // Clearing the layout's binding tag on each bound view leaves the tag free for other uses
        // once the views are mapped.
        this.ivEdData.setTag(null);
        this.ivHead.setTag(null);
        this.ivIsAnchor.setTag(null);
        this.llAnchor.setTag(null);
        this.llAuthentication.setTag(null);
        this.llEvent.setTag(null);
        this.llFans.setTag(null);
        this.llFollow.setTag(null);
        this.llInvite.setTag(null);
        this.llKefu.setTag(null);
        this.llLookme.setTag(null);
        this.llMembers.setTag(null);
        this.llMyWrold.setTag(null);
        this.llPhotos.setTag(null);
        this.llRead.setTag(null);
        this.llSetting.setTag(null);
        this.llWallet.setTag(null);
        // Slot 0 is the root RelativeLayout; it is kept only in this class and is not passed to
        // the parent.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAnchor.setTag(null);
        this.tvDataBg.setTag(null);
        this.tvFansCount.setTag(null);
        this.tvLikeCount.setTag(null);
        this.tvName.setTag(null);
        this.tvVisitorCount.setTag(null);
        this.tvYinli.setTag(null);
        this.vlAnchor.setTag(null);
        this.vlAuthentication.setTag(null);
        this.vlMembers.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback47 = new com.symeno.ims.generated.callback.OnClickListener(this, 4);
        // Ids 1 to 17 choose the case in _internalCallbackOnClick. executeBindings gives each
        // listener to exactly one view, so the id alone decides which proxy method a given view's
        // tap reaches.
        mCallback59 = new com.symeno.ims.generated.callback.OnClickListener(this, 16);
        mCallback55 = new com.symeno.ims.generated.callback.OnClickListener(this, 12);
        mCallback50 = new com.symeno.ims.generated.callback.OnClickListener(this, 7);
        mCallback48 = new com.symeno.ims.generated.callback.OnClickListener(this, 5);
        mCallback56 = new com.symeno.ims.generated.callback.OnClickListener(this, 13);
        mCallback44 = new com.symeno.ims.generated.callback.OnClickListener(this, 1);
        mCallback51 = new com.symeno.ims.generated.callback.OnClickListener(this, 8);
        mCallback49 = new com.symeno.ims.generated.callback.OnClickListener(this, 6);
        mCallback45 = new com.symeno.ims.generated.callback.OnClickListener(this, 2);
        mCallback57 = new com.symeno.ims.generated.callback.OnClickListener(this, 14);
        mCallback52 = new com.symeno.ims.generated.callback.OnClickListener(this, 9);
        mCallback60 = new com.symeno.ims.generated.callback.OnClickListener(this, 17);
        mCallback58 = new com.symeno.ims.generated.callback.OnClickListener(this, 15);
        mCallback46 = new com.symeno.ims.generated.callback.OnClickListener(this, 3);
        mCallback54 = new com.symeno.ims.generated.callback.OnClickListener(this, 11);
        mCallback53 = new com.symeno.ims.generated.callback.OnClickListener(this, 10);
        // Sets the full-rebind bit 0x2000, so the first executeBindings reads every value and
        // attaches all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits rather than adding to them. Because every
                // mask tested in executeBindings includes 0x2000, all work those bits would have
                // caused is still done.
                mDirtyFlags = 0x2000L;
        }
        // Only schedules executeBindings; the views change on a later pass, not during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the click bit 0x1000, even though
            // executeBindings reads nothing for that bit on its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // These ids must match those passed to notifyPropertyChanged in setVm and setClick. An
        // unknown id leaves both variables untouched and returns false.
        boolean variableSet = true;
        // The casts throw ClassCastException for a variable of the wrong type instead of returning
        // false.
        if (BR.vm == variableId) {
            setVm((UserInfoViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.symeno.ims.fragment.MineFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable UserInfoViewModel Vm) {
        // 0x800 is part of every read mask in executeBindings (0x2801, 0x2802 and so on up to
        // 0x2c00). A new view model therefore makes all eleven values be re-read and moves the
        // observers onto its fields. The listeners are not re-attached, because 0x2000 stays
        // clear.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Informs observers of this binding object that its vm property changed; this is separate
        // from the rebind requested next.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.symeno.ims.fragment.MineFragment.ClickProxy Click) {
        // The new proxy is read only when a tap arrives, since every click case loads mClick at
        // that moment.
        this.mClick = Click;
        synchronized(this) {
            // 0x1000 lies outside 0x2fff and every other mask in executeBindings, so a rebind
            // caused only by this bit updates no view.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration for that observable. The cast in
        // each case relies on that id always being registered with the same observable type.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAppearanceIsVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmIsJoinVIPVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmBecomeStreamerLab((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmVisitorCount((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmIsMale((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVmFansCount((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeVmUserInfo((androidx.databinding.ObservableParcelable<com.symeno.ims.bean.LoginUserBean>) object, fieldId);
            case 7 :
                return onChangeVmIsCertificationVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeVmIsAuthenticationVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeVmFollowCount((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeVmIsBecomeStreamerVisible((androidx.databinding.ObservableInt) object, fieldId);
        }
        // An id outside 0 to 10 marks nothing dirty and, by returning false, asks for no rebind.
        return false;
    }
    /**
     * Every onChange handler has this shape: only a BR._all notification marks the bit, and that
     * is the id a set() on these observable types sends. Any other field id returns false and
     * leaves the views alone.
     */
    private boolean onChangeVmAppearanceIsVisible(androidx.databinding.ObservableInt VmAppearanceIsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 is flag 0; returning true tells the base class the binding needs
                    // another executeBindings pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsJoinVIPVisible(androidx.databinding.ObservableInt VmIsJoinVIPVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 drives the llMembers and vlMembers visibility block.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBecomeStreamerLab(androidx.databinding.ObservableField<java.lang.String> VmBecomeStreamerLab, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 drives the tvAnchor text block.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVisitorCount(androidx.databinding.ObservableInt VmVisitorCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 drives the tvVisitorCount text block.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsMale(androidx.databinding.ObservableBoolean VmIsMale, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 alone reaches only the 0x2850 blocks, so it re-reads isMale and
                    // userInfo but skips the nick, statement and head block that needs 0x2840.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFansCount(androidx.databinding.ObservableInt VmFansCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: vm.getFansCount().set(12) gives a BR._all notification, which sets
                    // 0x20. In executeBindings only the 0x2820 masks match, so tvFansCount is set
                    // to "12" and no other view is touched.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserInfo(androidx.databinding.ObservableParcelable<com.symeno.ims.bean.LoginUserBean> VmUserInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x40 is in both 0x2850 and 0x2840, so a new user bean refreshes the
                    // avatar images, tvName, tvYinli and the userVIPIcon call.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCertificationVisible(androidx.databinding.ObservableInt VmIsCertificationVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x80 drives the ivIsAnchor visibility block.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsAuthenticationVisible(androidx.databinding.ObservableInt VmIsAuthenticationVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x100 drives the llAuthentication and vlAuthentication visibility block.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFollowCount(androidx.databinding.ObservableInt VmFollowCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x200 drives the tvLikeCount text block, which shows followCount.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsBecomeStreamerVisible(androidx.databinding.ObservableInt VmIsBecomeStreamerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x400 drives the llAnchor and vlAnchor visibility block.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared together under the lock. A change that arrives while
        // views are being updated sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when vm or an observable is null: 0 for ints, which as a visibility
        // equals View.VISIBLE, false for isMale, and null for strings and the user bean.
        int androidxDatabindingViewDataBindingSafeUnboxVmAppearanceIsVisibleGet = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsMaleGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxVmIsJoinVIPVisibleGet = 0;
        // mVm and mClick are read once into locals so the whole pass works on the same pair, even
        // if a setter runs at the same moment.
        final com.symeno.ims.bridge.state.UserInfoViewModel vm = mVm;
        int androidxDatabindingViewDataBindingSafeUnboxVmFansCountGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmVisitorCountGet = 0;
        final com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;
        int androidxDatabindingViewDataBindingSafeUnboxVmIsAuthenticationVisibleGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmIsCertificationVisibleGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmFollowCountGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmIsBecomeStreamerVisibleGet = 0;
        java.lang.String vmVisitorCountJavaLangStringVmVisitorCount = null;
        androidx.databinding.ObservableInt vmAppearanceIsVisible = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxVmBecomeStreamerLabGet = null;
        java.lang.String avatar = null;
        com.symeno.ims.bean.LoginUserBean userInfo = null;
        androidx.databinding.ObservableInt vmIsJoinVIPVisible = null;
        java.lang.String vmFansCountJavaLangStringVmFansCount = null;
        androidx.databinding.ObservableBoolean vmIsMale = null;
        androidx.databinding.ObservableField<java.lang.String> vmBecomeStreamerLab = null;
        java.lang.String username = null;
        androidx.databinding.ObservableParcelable<com.symeno.ims.bean.LoginUserBean> vmUserInfo = null;
        java.lang.String vmFollowCountJavaLangStringVmFollowCount = null;
        androidx.databinding.ObservableInt vmIsBecomeStreamerVisible = null;
        androidx.databinding.ObservableInt vmVisitorCount = null;
        java.lang.String remark = null;
        androidx.databinding.ObservableInt vmIsCertificationVisible = null;
        androidx.databinding.ObservableInt vmIsAuthenticationVisible = null;
        androidx.databinding.ObservableInt vmFansCount = null;
        androidx.databinding.ObservableInt vmFollowCount = null;

        // 0x2fff covers bits 0 to 11 and 13 but not 0x1000, so nothing is read when only the click
        // proxy changed.
        if ((dirtyFlags & 0x2fffL) != 0) {


            // Each read block's mask is its own bit ORed with 0x800 (vm) and 0x2000 (full rebind).
            // Here it is 0x1 | 0x800 | 0x2000 = 0x2801.
            if ((dirtyFlags & 0x2801L) != 0) {
                    // read vm.appearanceIsVisible
                    vmAppearanceIsVisible = null;
                    // With a null vm the observable stays null and is registered as null under its
                    // slot below.
                    if (vm != null) {
                        // read vm.appearanceIsVisible
                        vmAppearanceIsVisible = vm.getAppearanceIsVisible();
                    }
                    // Keeps observer slot 0 pointed at the current observable, so its later set()
                    // calls come back through onFieldChange with local id 0.
                    updateRegistration(0, vmAppearanceIsVisible);


                    // A null observable leaves the value at 0, which as a visibility shows
                    // tvYinli.
                    if (vmAppearanceIsVisible != null) {
                        // read vm.appearanceIsVisible.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmAppearanceIsVisibleGet = vmAppearanceIsVisible.get();
                    }
            }
            if ((dirtyFlags & 0x2802L) != 0) {

                    // read vm.isJoinVIPVisible
                    vmIsJoinVIPVisible = null;
                    // Slot 1 follows isJoinVIPVisible; its value sets llMembers and vlMembers
                    // together.
                    if (vm != null) {
                        // read vm.isJoinVIPVisible
                        vmIsJoinVIPVisible = vm.isJoinVIPVisible();
                    }
                    updateRegistration(1, vmIsJoinVIPVisible);


                    if (vmIsJoinVIPVisible != null) {
                        // read vm.isJoinVIPVisible.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmIsJoinVIPVisibleGet = vmIsJoinVIPVisible.get();
                    }
            }
            if ((dirtyFlags & 0x2804L) != 0) {

                    // read vm.becomeStreamerLab
                    vmBecomeStreamerLab = null;
                    // Slot 2 follows becomeStreamerLab; a null field or a null content both leave
                    // tvAnchor's text null.
                    if (vm != null) {
                        // read vm.becomeStreamerLab
                        vmBecomeStreamerLab = vm.getBecomeStreamerLab();
                    }
                    updateRegistration(2, vmBecomeStreamerLab);


                    if (vmBecomeStreamerLab != null) {
                        // read vm.becomeStreamerLab.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmBecomeStreamerLabGet = vmBecomeStreamerLab.get();
                    }
            }
            if ((dirtyFlags & 0x2808L) != 0) {

                    // read vm.visitorCount
                    vmVisitorCount = null;
                    // Slot 3 follows visitorCount.
                    if (vm != null) {
                        // read vm.visitorCount
                        vmVisitorCount = vm.getVisitorCount();
                    }
                    updateRegistration(3, vmVisitorCount);


                    // The text is computed even when the observable is null, so a missing count
                    // shows as "0" rather than blank.
                    if (vmVisitorCount != null) {
                        // read vm.visitorCount.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmVisitorCountGet = vmVisitorCount.get();
                    }


                    // read String.valueOf(vm.visitorCount.get())
                    vmVisitorCountJavaLangStringVmVisitorCount = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxVmVisitorCountGet);
            }
            // isMale and userInfo are read together under 0x2850 because userVIPIcon needs both,
            // whichever one changed.
            if ((dirtyFlags & 0x2850L) != 0) {

                    // read vm.isMale
                    vmIsMale = null;
                    // read vm.userInfo
                    vmUserInfo = null;
                    if (vm != null) {
                        // read vm.isMale
                        vmIsMale = vm.isMale();
                        // read vm.userInfo
                        vmUserInfo = vm.getUserInfo();
                    }
                    // Both slots 4 and 6 are re-registered on every pass through this block, even
                    // when only one of the two values changed.
                    updateRegistration(4, vmIsMale);
                    updateRegistration(6, vmUserInfo);


                    if (vmIsMale != null) {
                        // read vm.isMale.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmIsMaleGet = vmIsMale.get();
                    }
                    // A null ObservableParcelable or an empty one leaves userInfo null, which
                    // still goes to userVIPIcon.
                    if (vmUserInfo != null) {
                        // read vm.userInfo.get()
                        userInfo = vmUserInfo.get();
                    }


                    // Nick, statement and head are extracted only when userInfo, vm or the
                    // full-rebind bit is set. The later 0x2840 block that uses them runs on the
                    // same condition, so the nulls left by an isMale-only pass are never applied.
                    if((dirtyFlags & 0x2840L) != 0) {
                        // A null bean leaves avatar, username and remark null, and they are still
                        // passed to the image loaders and text setters.
                        if(userInfo != null) {
                            // read userInfo.nick
                            username = userInfo.getNick();
                            // read userInfo.statement
                            remark = userInfo.getStatement();
                            // read userInfo.head
                            avatar = userInfo.getHead();
                        }
                    }
            }
            if ((dirtyFlags & 0x2820L) != 0) {

                    // read vm.fansCount
                    vmFansCount = null;
                    // Slot 5 follows fansCount.
                    if (vm != null) {
                        // read vm.fansCount
                        vmFansCount = vm.getFansCount();
                    }
                    updateRegistration(5, vmFansCount);


                    // As with visitorCount, a null observable still yields the text "0" for
                    // tvFansCount.
                    if (vmFansCount != null) {
                        // read vm.fansCount.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmFansCountGet = vmFansCount.get();
                    }


                    // read String.valueOf(vm.fansCount.get())
                    vmFansCountJavaLangStringVmFansCount = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxVmFansCountGet);
            }
            if ((dirtyFlags & 0x2880L) != 0) {

                    // read vm.isCertificationVisible
                    vmIsCertificationVisible = null;
                    // Slot 7 follows isCertificationVisible, used only for ivIsAnchor.
                    if (vm != null) {
                        // read vm.isCertificationVisible
                        vmIsCertificationVisible = vm.isCertificationVisible();
                    }
                    updateRegistration(7, vmIsCertificationVisible);


                    if (vmIsCertificationVisible != null) {
                        // read vm.isCertificationVisible.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmIsCertificationVisibleGet = vmIsCertificationVisible.get();
                    }
            }
            if ((dirtyFlags & 0x2900L) != 0) {

                    // read vm.isAuthenticationVisible
                    vmIsAuthenticationVisible = null;
                    // Slot 8 follows isAuthenticationVisible.
                    if (vm != null) {
                        // read vm.isAuthenticationVisible
                        vmIsAuthenticationVisible = vm.isAuthenticationVisible();
                    }
                    updateRegistration(8, vmIsAuthenticationVisible);


                    if (vmIsAuthenticationVisible != null) {
                        // read vm.isAuthenticationVisible.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmIsAuthenticationVisibleGet = vmIsAuthenticationVisible.get();
                    }
            }
            if ((dirtyFlags & 0x2a00L) != 0) {

                    // read vm.followCount
                    vmFollowCount = null;
                    // Slot 9 follows followCount, whose text goes to tvLikeCount.
                    if (vm != null) {
                        // read vm.followCount
                        vmFollowCount = vm.getFollowCount();
                    }
                    updateRegistration(9, vmFollowCount);


                    // A null observable still yields the text "0".
                    if (vmFollowCount != null) {
                        // read vm.followCount.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmFollowCountGet = vmFollowCount.get();
                    }


                    // read String.valueOf(vm.followCount.get())
                    vmFollowCountJavaLangStringVmFollowCount = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxVmFollowCountGet);
            }
            if ((dirtyFlags & 0x2c00L) != 0) {

                    // read vm.isBecomeStreamerVisible
                    vmIsBecomeStreamerVisible = null;
                    // Slot 10 follows isBecomeStreamerVisible.
                    if (vm != null) {
                        // read vm.isBecomeStreamerVisible
                        vmIsBecomeStreamerVisible = vm.isBecomeStreamerVisible();
                    }
                    updateRegistration(10, vmIsBecomeStreamerVisible);


                    if (vmIsBecomeStreamerVisible != null) {
                        // read vm.isBecomeStreamerVisible.get()
                        androidxDatabindingViewDataBindingSafeUnboxVmIsBecomeStreamerVisibleGet = vmIsBecomeStreamerVisible.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2000L) != 0) {

            // Listeners are attached only on a full rebind (0x2000). Their objects never change,
            // so there is no need to set them again when vm or click changes.
            this.ivEdData.setOnClickListener(mCallback60);
            this.ivHead.setOnClickListener(mCallback44);
            this.llAnchor.setOnClickListener(mCallback51);
            this.llAuthentication.setOnClickListener(mCallback49);
            this.llEvent.setOnClickListener(mCallback53);
            this.llFans.setOnClickListener(mCallback48);
            this.llFollow.setOnClickListener(mCallback47);
            this.llInvite.setOnClickListener(mCallback58);
            this.llKefu.setOnClickListener(mCallback56);
            this.llLookme.setOnClickListener(mCallback46);
            this.llMembers.setOnClickListener(mCallback50);
            this.llMyWrold.setOnClickListener(mCallback54);
            this.llPhotos.setOnClickListener(mCallback55);
            this.llRead.setOnClickListener(mCallback57);
            this.llSetting.setOnClickListener(mCallback59);
            this.llWallet.setOnClickListener(mCallback52);
            this.tvYinli.setOnClickListener(mCallback45);
        }
        if ((dirtyFlags & 0x2840L) != 0) {

            // ivHead and tvDataBg both load from the same head URL, plain and blurred. A null
            // Boolean is passed for the loader's extra option.
            com.symeno.ims.ui.binding.CommonBindingAdapter.loadImageUrl(this.ivHead, avatar, (java.lang.Boolean) null);
            com.symeno.ims.ui.binding.CommonBindingAdapter.loadBlurImage(this.tvDataBg, avatar);
            // tvName shows the bean's nick and tvYinli its statement; both become null when the
            // bean is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, username);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYinli, remark);
        }
        if ((dirtyFlags & 0x2880L) != 0) {

            // The int from the view model goes straight into setVisibility, so it must hold one of
            // the View.VISIBLE, INVISIBLE or GONE constants.
            this.ivIsAnchor.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmIsCertificationVisibleGet);
        }
        if ((dirtyFlags & 0x2c00L) != 0) {

            // llAnchor and vlAnchor always share one visibility value, so they show and hide
            // together.
            this.llAnchor.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmIsBecomeStreamerVisibleGet);
            this.vlAnchor.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmIsBecomeStreamerVisibleGet);
        }
        if ((dirtyFlags & 0x2900L) != 0) {

            // llAuthentication and vlAuthentication share one visibility value.
            this.llAuthentication.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmIsAuthenticationVisibleGet);
            this.vlAuthentication.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmIsAuthenticationVisibleGet);
        }
        if ((dirtyFlags & 0x2802L) != 0) {

            // llMembers and vlMembers share one visibility value.
            this.llMembers.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmIsJoinVIPVisibleGet);
            this.vlMembers.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmIsJoinVIPVisibleGet);
        }
        if ((dirtyFlags & 0x2804L) != 0) {

            // Null here comes from a null vm, a null field or an empty field alike.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnchor, androidxDatabindingViewDataBindingSafeUnboxVmBecomeStreamerLabGet);
        }
        if ((dirtyFlags & 0x2820L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFansCount, vmFansCountJavaLangStringVmFansCount);
        }
        if ((dirtyFlags & 0x2a00L) != 0) {

            // tvLikeCount receives the followCount text, for example "7" for a followCount of 7.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLikeCount, vmFollowCountJavaLangStringVmFollowCount);
        }
        if ((dirtyFlags & 0x2850L) != 0) {

            // When 0x2840 is also dirty, this call runs after tvName's text has been set in the
            // same pass.
            com.symeno.ims.ui.binding.UserInfoBindingAdapter.userVIPIcon(this.tvName, androidxDatabindingViewDataBindingSafeUnboxVmIsMaleGet, userInfo);
        }
        if ((dirtyFlags & 0x2808L) != 0) {

            // tvVisitorCount shows the visitorCount text, "0" when vm is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitorCount, vmVisitorCountJavaLangStringVmVisitorCount);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            // This visibility applies to tvYinli, which also carries the id 2 click listener.
            this.tvYinli.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmAppearanceIsVisibleGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the tapped view's listener in the constructor. There is no
        // default case, so an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                // The proxy is read fresh on each tap, so a tap before setClick, or after
                // setClick(null), is silently ignored.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 1 belongs to ivHead.
                    click.avatarClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 2 belongs to tvYinli.
                    click.yinLiBiaoClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 3 belongs to llLookme.
                    click.visitorClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 4 belongs to llFollow.
                    click.followClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 5 belongs to llFans.
                    click.fansClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 6 belongs to llAuthentication.
                    click.videoCertificationClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 7 belongs to llMembers.
                    click.joinVIPClick();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 8 belongs to llAnchor.
                    click.becomeStreamerClick();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 9 belongs to llWallet.
                    click.walletClick();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 10 belongs to llEvent.
                    click.eventClick();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 11 belongs to llMyWrold.
                    click.myWorldClick();
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 12 belongs to llPhotos.
                    click.myAlbumClick();
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 13 belongs to llKefu.
                    click.contactCustomerServiceClick();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 14 belongs to llRead.
                    click.restorePictureClick();
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 15 belongs to llInvite.
                    click.gotoInviteClick();
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 16 belongs to llSetting.
                    click.settingClick();
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.symeno.ims.fragment.MineFragment.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 17 belongs to ivEdData.
                    click.editUserInfoClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.appearanceIsVisible
        flag 1 (0x2L): vm.isJoinVIPVisible
        flag 2 (0x4L): vm.becomeStreamerLab
        flag 3 (0x8L): vm.visitorCount
        flag 4 (0x10L): vm.isMale
        flag 5 (0x20L): vm.fansCount
        flag 6 (0x40L): vm.userInfo
        flag 7 (0x80L): vm.isCertificationVisible
        flag 8 (0x100L): vm.isAuthenticationVisible
        flag 9 (0x200L): vm.followCount
        flag 10 (0x400L): vm.isBecomeStreamerVisible
        flag 11 (0x800L): vm
        flag 12 (0x1000L): click
        flag 13 (0x2000L): null
    flag mapping end*/
}
