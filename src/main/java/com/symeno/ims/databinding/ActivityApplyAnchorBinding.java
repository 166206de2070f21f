/*
 * Typed binding for the apply-anchor layout. It holds the layout's child views as final fields,
 * plus a view model and a click proxy that the layout binds to. Every inflate overload ends in
 * inflateInternal with that layout, and bind attaches to a view that is already inflated. Each
 * overload falls back to the default binding component when none is passed. The concrete subclass
 * implements the setters that push new values into the layout.
 */
package com.symeno.ims.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symeno.ims.R;
import com.symeno.ims.activity.ApplyAnchorActivity;
import com.symeno.ims.bridge.state.ApplyAnchorViewModel;
import com.symeno.ims.views.LoadingImgView;

public abstract class ActivityApplyAnchorBinding extends ViewDataBinding {
  @NonNull
  public final CardView cdShiping;

  @NonNull
  public final EditText edJiesao;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LoadingImgView lvImage;

  @NonNull
  public final TextView tvAihao;

  @NonNull
  public final TextView tvJiesao;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvShencai;

  @NonNull
  public final TextView tvShiping;

  @NonNull
  public final TextView tvXingge;

  @NonNull
  public final TextView tvZhaobei;

  /**
   * Stored by the subclass in setVm and read back by getVm; it stays null until it is set.
   */
  @Bindable
  protected ApplyAnchorViewModel mVm;

  @Bindable
  protected ApplyAnchorActivity.ClickProxy mClick;

  /**
   * The views arrive already found in the root, so each final field is assigned exactly once here,
   * and the super call receives the binding component and the root.
   */
  protected ActivityApplyAnchorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cdShiping, EditText edJiesao, ImageView ivDelete, LoadingImgView lvImage,
      TextView tvAihao, TextView tvJiesao, TextView tvNext, TextView tvShencai, TextView tvShiping,
      TextView tvXingge, TextView tvZhaobei) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cdShiping = cdShiping;
    this.edJiesao = edJiesao;
    this.ivDelete = ivDelete;
    this.lvImage = lvImage;
    this.tvAihao = tvAihao;
    this.tvJiesao = tvJiesao;
    this.tvNext = tvNext;
    this.tvShencai = tvShencai;
    this.tvShiping = tvShiping;
    this.tvXingge = tvXingge;
    this.tvZhaobei = tvZhaobei;
  }

  /**
   * Abstract, so the subclass decides how a new model reaches the views; getVm only returns the
   * stored field.
   */
  public abstract void setVm(@Nullable ApplyAnchorViewModel vm);

  @Nullable
  public ApplyAnchorViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable ApplyAnchorActivity.ClickProxy click);

  @Nullable
  public ApplyAnchorActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses the default component. When a parent is given and attachToParent is false, the parent
   * only supplies layout params.
   */
  @NonNull
  public static ActivityApplyAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityApplyAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityApplyAnchorBinding>inflateInternal(inflater, R.layout.activity_apply_anchor, parent, attachToParent, component);
  }

  /**
   * Without a parent, the root gets no layout params from a container and is not attached to any
   * view.
   */
  @NonNull
  public static ActivityApplyAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityApplyAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityApplyAnchorBinding>inflateInternal(inflater, R.layout.activity_apply_anchor, null, false, component);
  }

  /**
   * The view must be the root of the apply_anchor layout, because that layout id is passed along
   * and the result is cast to this type.
   */
  public static ActivityApplyAnchorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityApplyAnchorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityApplyAnchorBinding)bind(component, view, R.layout.activity_apply_anchor);
  }
}
