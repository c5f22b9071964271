/*
 * Exposes the views of the fragment_mine_wz layout as final fields and holds one bindable
 * variable, a MineCenterClickHelper, for the mine page. Every static inflate and bind method ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_mine_wz, which
 * return a subclass instance that fills these fields. The shorter overloads only add
 * DataBindingUtil.getDefaultComponent(). Callers create the binding first and then pass a helper
 * to setClickHelper. Clicks on the bound views are forwarded to that helper, and until one is set
 * those clicks do nothing.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.runfastpeisong.R;
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper;

public abstract class FragmentMineWzBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnSetting;

  @NonNull
  public final ImageView ivInsuranceStatus;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final LinearLayout llActivity;

  @NonNull
  public final LinearLayout llBalance;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final LinearLayout llHistoryAndWarning;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llInfoDetail;

  @NonNull
  public final LinearLayout llItem;

  /**
   * This field is a RelativeLayout, not a LinearLayout as the ll prefix might suggest, so code
   * that loops over the ll fields as LinearLayouts must treat it separately.
   */
  @NonNull
  public final RelativeLayout llLevel;

  @NonNull
  public final LinearLayout llLocationStatus;

  @NonNull
  public final LinearLayout llMoney;

  /**
   * This field is a TextView despite its ll prefix; it receives a click listener like the layouts
   * around it.
   */
  @NonNull
  public final TextView llMyScheduling;

  @NonNull
  public final LinearLayout llPersonalInfo;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final LinearLayout loginOut;

  @NonNull
  public final LinearLayout pagerIndicatorContainer;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMyAppeal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRewardPunish;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvSendStatistics;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The click listeners read this field when a click happens, not when they are attached, so
   * replacing the helper takes effect on the next click; it is null until setClickHelper is
   * called.
   */
  @Bindable
  protected MineCenterClickHelper mClickHelper;

  /**
   * Only a subclass calls this, passing views it has already located; callers pass them by
   * position, so the parameter order must match the caller's argument order or views land in
   * fields of the wrong type.
   */
  protected FragmentMineWzBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton btnSetting, ImageView ivInsuranceStatus, ImageView ivLevel,
      LinearLayout llActivity, LinearLayout llBalance, LinearLayout llContent, LinearLayout llCount,
      LinearLayout llHistoryAndWarning, LinearLayout llInfo, LinearLayout llInfoDetail,
      LinearLayout llItem, RelativeLayout llLevel, LinearLayout llLocationStatus,
      LinearLayout llMoney, TextView llMyScheduling, LinearLayout llPersonalInfo,
      LinearLayout llWarning, LinearLayout loginOut, LinearLayout pagerIndicatorContainer,
      View topView, TextView tvBalance, TextView tvCount, TextView tvLevelName,
      TextView tvLocationStatus, TextView tvMode, TextView tvMoney, TextView tvMyAppeal,
      TextView tvName, TextView tvRewardPunish, TextView tvRole, TextView tvSendStatistics,
      TextView tvTel, View viewBottom, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSetting = btnSetting;
    this.ivInsuranceStatus = ivInsuranceStatus;
    this.ivLevel = ivLevel;
    this.llActivity = llActivity;
    this.llBalance = llBalance;
    this.llContent = llContent;
    this.llCount = llCount;
    this.llHistoryAndWarning = llHistoryAndWarning;
    this.llInfo = llInfo;
    this.llInfoDetail = llInfoDetail;
    this.llItem = llItem;
    this.llLevel = llLevel;
    this.llLocationStatus = llLocationStatus;
    this.llMoney = llMoney;
    this.llMyScheduling = llMyScheduling;
    this.llPersonalInfo = llPersonalInfo;
    this.llWarning = llWarning;
    this.loginOut = loginOut;
    this.pagerIndicatorContainer = pagerIndicatorContainer;
    this.topView = topView;
    this.tvBalance = tvBalance;
    this.tvCount = tvCount;
    this.tvLevelName = tvLevelName;
    this.tvLocationStatus = tvLocationStatus;
    this.tvMode = tvMode;
    this.tvMoney = tvMoney;
    this.tvMyAppeal = tvMyAppeal;
    this.tvName = tvName;
    this.tvRewardPunish = tvRewardPunish;
    this.tvRole = tvRole;
    this.tvSendStatistics = tvSendStatistics;
    this.tvTel = tvTel;
    this.viewBottom = viewBottom;
    this.viewPager = viewPager;
  }

  /**
   * The subclass stores the helper, marks the binding dirty and requests a rebind, so a null
   * helper is accepted and simply turns clicks into no-ops.
   */
  public abstract void setClickHelper(@Nullable MineCenterClickHelper clickHelper);

  @Nullable
  public MineCenterClickHelper getClickHelper() {
    return mClickHelper;
  }

  /**
   * Uses the default binding component; root supplies layout parameters and, when attachToRoot is
   * true, becomes the parent of the inflated view.
   */
  @NonNull
  public static FragmentMineWzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineWzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so every inflate path with a parent returns a binding
    // over a fragment_mine_wz hierarchy.
    return ViewDataBinding.<FragmentMineWzBinding>inflateInternal(inflater, R.layout.fragment_mine_wz, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineWzBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineWzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineWzBinding>inflateInternal(inflater, R.layout.fragment_mine_wz, null, false, component);
  }

  public static FragmentMineWzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineWzBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_mine_wz hierarchy; binding a view from
    // another layout does not produce this type.
    return (FragmentMineWzBinding)bind(component, view, R.layout.fragment_mine_wz);
  }
}
