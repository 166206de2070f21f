/*
 * Declares the login layout's binding base: the three views referenced by id and three bindable
 * variables. FragmentLoginBindingImpl implements their setters to mark the variables dirty and
 * rebind.
 */
package com.symeno.ims.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.symeno.ims.activity.LoginActivity;
import com.symeno.ims.bridge.state.LoginViewModel;
import com.symeno.ims.views.TimeButton;

/**
 * Binding for the fragment_login layout. The final fields are its views, and mVm, mClick and
 * mListener are its bound variables.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final TimeButton btnTime;

  @NonNull
  public final RadioButton rbCode;

  @NonNull
  public final RadioButton rbPassword;

  @Bindable
  protected LoginViewModel mVm;

  @Bindable
  protected LoginActivity.ClickProxy mClick;

  @Bindable
  protected RadioGroup.OnCheckedChangeListener mListener;

  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TimeButton btnTime, RadioButton rbCode, RadioButton rbPassword) {
    // _localFieldCount sizes the slots for observables that the subclass registers; the
    // implementation passes 5.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTime = btnTime;
    this.rbCode = rbCode;
    this.rbPassword = rbPassword;
  }

  /**
   * Abstract so the implementation can record a dirty bit and schedule a rebind whenever any of
   * the three variables changes.
   */
  public abstract void setVm(@Nullable LoginViewModel vm);

  public abstract void setClick(@Nullable LoginActivity.ClickProxy click);

  public abstract void setListener(@Nullable RadioGroup.OnCheckedChangeListener listener);
}
