/*
 * Declares the views and variables of the fragment_onetoone layout, which are a list, its
 * SmartRefreshLayout and a back-to-top button. FragmentOnetooneBindingImpl fills the views through
 * the protected constructor and implements the three setters.
 */
package com.symeno.ims.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.symeno.ims.bridge.callback.SharedViewModel;
import com.symeno.ims.bridge.state.One2OneVideoViewModel;
import com.symeno.ims.fragment.One2OneFragment;

/**
 * Binding for the fragment_onetoone layout. The final fields are its views, and mVm, mClick and
 * mCallback are its bound variables.
 */
public abstract class FragmentOnetooneBinding extends ViewDataBinding {
  /**
   * Named RecyclerViews with a capital R to match the view id R.id.RecyclerViews that the
   * implementation maps into its bindings array.
   */
  @NonNull
  public final RecyclerView RecyclerViews;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView topBtn;

  @Bindable
  protected One2OneVideoViewModel mVm;

  @Bindable
  protected One2OneFragment.ClickProxy mClick;

  /**
   * The third variable, registered under BR.callback; the implementation stores it and nothing
   * else.
   */
  @Bindable
  protected SharedViewModel mCallback;

  /**
   * The three views come in list, refresh layout, button order, so a subclass must cast its
   * binding slots to match.
   */
  protected FragmentOnetooneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView RecyclerViews, SmartRefreshLayout refreshLayout, ImageView topBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.RecyclerViews = RecyclerViews;
    this.refreshLayout = refreshLayout;
    this.topBtn = topBtn;
  }

  public abstract void setVm(@Nullable One2OneVideoViewModel vm);

  public abstract void setClick(@Nullable One2OneFragment.ClickProxy click);

  public abstract void setCallback(@Nullable SharedViewModel callback);
}
