/*
 * Gives typed access to the views of the fragment_mine layout and declares the two variables its
 * expressions use. A subclass passes each view into the protected constructor once, so the fields
 * never change afterwards, and implements setVm and setClick. MineFragment builds its
 * DataBindingConfig from R.layout.fragment_mine with its UserInfoViewModel and registers a
 * ClickProxy under BR.click.
 */
package com.symeno.ims.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.symeno.ims.bridge.state.UserInfoViewModel;
import com.symeno.ims.fragment.MineFragment;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the fragment_mine layout. The final fields are its views, and mVm and mClick are its
 * bound variables.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEdData;

  /**
   * A CircleImageView from the de.hdodenhof library, so the head image is drawn clipped to a
   * circle rather than as a plain rectangle.
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivIsAnchor;

  @NonNull
  public final RelativeLayout llAnchor;

  @NonNull
  public final RelativeLayout llAuthentication;

  @NonNull
  public final RelativeLayout llEvent;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final RelativeLayout llInvite;

  @NonNull
  public final RelativeLayout llKefu;

  @NonNull
  public final LinearLayout llLookme;

  @NonNull
  public final RelativeLayout llMembers;

  @NonNull
  public final RelativeLayout llMyWrold;

  @NonNull
  public final RelativeLayout llPhotos;

  @NonNull
  public final RelativeLayout llRead;

  /**
   * Despite the ll prefix this is an ImageView, not a layout, so it has no child views.
   */
  @NonNull
  public final ImageView llSetting;

  @NonNull
  public final RelativeLayout llWallet;

  @NonNull
  public final ScrollView svMine;

  @NonNull
  public final TextView tvAnchor;

  /**
   * An ImageView despite the tv prefix; it offers no text methods.
   */
  @NonNull
  public final ImageView tvDataBg;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVisitorCount;

  @NonNull
  public final TextView tvYinli;

  /**
   * Typed only as View, so callers can change its visibility or size but no widget-specific state.
   */
  @NonNull
  public final View vlAnchor;

  @NonNull
  public final View vlAuthentication;

  @NonNull
  public final View vlMembers;

  @Bindable
  protected UserInfoViewModel mVm;

  /**
   * MineFragment supplies its inner ClickProxy here; every handler on it starts an activity.
   */
  @Bindable
  protected MineFragment.ClickProxy mClick;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the views arrive in the same order as
   * the fields. Each field is assigned exactly once here, which is why they can be final.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEdData, CircleImageView ivHead, ImageView ivIsAnchor, RelativeLayout llAnchor,
      RelativeLayout llAuthentication, RelativeLayout llEvent, LinearLayout llFans,
      LinearLayout llFollow, RelativeLayout llInvite, RelativeLayout llKefu, LinearLayout llLookme,
      RelativeLayout llMembers, RelativeLayout llMyWrold, RelativeLayout llPhotos,
      RelativeLayout llRead, ImageView llSetting, RelativeLayout llWallet, ScrollView svMine,
      TextView tvAnchor, ImageView tvDataBg, TextView tvFansCount, TextView tvLikeCount,
      TextView tvName, TextView tvVisitorCount, TextView tvYinli, View vlAnchor,
      View vlAuthentication, View vlMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEdData = ivEdData;
    this.ivHead = ivHead;
    this.ivIsAnchor = ivIsAnchor;
    this.llAnchor = llAnchor;
    this.llAuthentication = llAuthentication;
    this.llEvent = llEvent;
    this.llFans = llFans;
    this.llFollow = llFollow;
    this.llInvite = llInvite;
    this.llKefu = llKefu;
    this.llLookme = llLookme;
    this.llMembers = llMembers;
    this.llMyWrold = llMyWrold;
    this.llPhotos = llPhotos;
    this.llRead = llRead;
    this.llSetting = llSetting;
    this.llWallet = llWallet;
    this.svMine = svMine;
    this.tvAnchor = tvAnchor;
    this.tvDataBg = tvDataBg;
    this.tvFansCount = tvFansCount;
    this.tvLikeCount = tvLikeCount;
    this.tvName = tvName;
    this.tvVisitorCount = tvVisitorCount;
    this.tvYinli = tvYinli;
    this.vlAnchor = vlAnchor;
    this.vlAuthentication = vlAuthentication;
    this.vlMembers = vlMembers;
  }

  /**
   * Null is accepted, for example to detach the view model from the layout.
   */
  public abstract void setVm(@Nullable UserInfoViewModel vm);

  /**
   * Takes MineFragment's ClickProxy; null is accepted as well.
   */
  public abstract void setClick(@Nullable MineFragment.ClickProxy click);
}
