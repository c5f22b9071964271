/*
 * Gives access to the background view and text view of item_pop_common_view_center and declares no
 * variables. Each inflate overload reaches ViewDataBinding.inflateInternal with this layout fixed,
 * and the shorter ones supply the default binding component. The bind overloads wrap a view that
 * is already inflated.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.runfastpeisong.R;

public abstract class ItemPopCommonViewCenterBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final TextView tvText;

  /**
   * Only a subclass calls this, passing the two views it located, in this order.
   */
  protected ItemPopCommonViewCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View background, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.tvText = tvText;
  }

  @NonNull
  public static ItemPopCommonViewCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopCommonViewCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPopCommonViewCenterBinding>inflateInternal(inflater, R.layout.item_pop_common_view_center, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopCommonViewCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopCommonViewCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a container
    // itself.
    return ViewDataBinding.<ItemPopCommonViewCenterBinding>inflateInternal(inflater, R.layout.item_pop_common_view_center, null, false, component);
  }

  public static ItemPopCommonViewCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPopCommonViewCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_pop_common_view_center hierarchy.
    return (ItemPopCommonViewCenterBinding)bind(component, view, R.layout.item_pop_common_view_center);
  }
}
