/*
 * Wraps the fragment_home_k_d layout in an object holding a typed reference to each of its named
 * views. Callers use inflate to create the layout, or bind when they already have its root view.
 * bind finds every required view by id and fails fast if one is absent. Only then does it call the
 * private constructor, so a binding that exists always holds all of its views. The result is
 * immutable: each field is final and set once, and getRoot hands back the layout root.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.runfastpeisong.R;
import com.flyco.tablayout.widget.MsgView;
import com.evsatro.views.slidingTabLayout.SlidingTabLayout;

public final class FragmentHomeKDBinding implements ViewBinding {
/**
 * Root of the inflated layout. bind requires it to be a ConstraintLayout, and getRoot returns it.
 */
@NonNull
private final ConstraintLayout rootView;

public final LinearLayout clTabLayout;

/**
 * Same object as rootView. bind takes it by casting the root rather than by an id lookup, so it is
 * never a separate child view.
 */
public final ConstraintLayout drawerLayout;

public final ImageView ivChat;

public final ImageView ivMenu;

public final ImageView ivMine;

public final ImageView ivSearch;

public final ConstraintLayout llBottom;

public final ConstraintLayout llChat;

public final LinearLayout llInsurance;

public final LinearLayout llMainWaitOrder;

public final LinearLayout llRefreshSmall;

public final LinearLayout llResting;

public final LinearLayout llScan;

public final LinearLayout llWorkStatus;

public final LinearLayout llWorking;

public final ConstraintLayout mainTop;

public final MsgView msgChat;

public final TextView redPoint;

public final RelativeLayout rlMenu;

public final RelativeLayout rlWarning;

public final SlidingTabLayout tabLayout;

public final TextView tvCount;

public final TextView tvInsuranceStatus;

public final TextView tvMainWaitOrderTitle;

public final TextView tvWorkStatus;

public final View vInsuranceStatus;

public final View viewTab1;

public final View viewTab2;

public final View viewTab3;

public final ViewPager viewpager;

/**
 * Private so that bind is the only way in, which guarantees each argument has already passed its
 * null check.
 */
private FragmentHomeKDBinding(@NonNull ConstraintLayout rootView,
    @NonNull LinearLayout clTabLayout, @NonNull ConstraintLayout drawerLayout,
    @NonNull ImageView ivChat, @NonNull ImageView ivMenu, @NonNull ImageView ivMine,
    @NonNull ImageView ivSearch, @NonNull ConstraintLayout llBottom,
    @NonNull ConstraintLayout llChat, @NonNull LinearLayout llInsurance,
    @NonNull LinearLayout llMainWaitOrder, @NonNull LinearLayout llRefreshSmall,
    @NonNull LinearLayout llResting, @NonNull LinearLayout llScan,
    @NonNull LinearLayout llWorkStatus, @NonNull LinearLayout llWorking,
    @NonNull ConstraintLayout mainTop, @NonNull MsgView msgChat, @NonNull TextView redPoint,
    @NonNull RelativeLayout rlMenu, @NonNull RelativeLayout rlWarning,
    @NonNull SlidingTabLayout tabLayout, @NonNull TextView tvCount,
    @NonNull TextView tvInsuranceStatus, @NonNull TextView tvMainWaitOrderTitle,
    @NonNull TextView tvWorkStatus, @NonNull View vInsuranceStatus, @NonNull View viewTab1,
    @NonNull View viewTab2, @NonNull View viewTab3, @NonNull ViewPager viewpager) {
  this.rootView = rootView;
  this.clTabLayout = clTabLayout;
  this.drawerLayout = drawerLayout;
  this.ivChat = ivChat;
  this.ivMenu = ivMenu;
  this.ivMine = ivMine;
  this.ivSearch = ivSearch;
  this.llBottom = llBottom;
  this.llChat = llChat;
  this.llInsurance = llInsurance;
  this.llMainWaitOrder = llMainWaitOrder;
  this.llRefreshSmall = llRefreshSmall;
  this.llResting = llResting;
  this.llScan = llScan;
  this.llWorkStatus = llWorkStatus;
  this.llWorking = llWorking;
  this.mainTop = mainTop;
  this.msgChat = msgChat;
  this.redPoint = redPoint;
  this.rlMenu = rlMenu;
  this.rlWarning = rlWarning;
  this.tabLayout = tabLayout;
  this.tvCount = tvCount;
  this.tvInsuranceStatus = tvInsuranceStatus;
  this.tvMainWaitOrderTitle = tvMainWaitOrderTitle;
  this.tvWorkStatus = tvWorkStatus;
  this.vInsuranceStatus = vInsuranceStatus;
  this.viewTab1 = viewTab1;
  this.viewTab2 = viewTab2;
  this.viewTab3 = viewTab3;
  this.viewpager = viewpager;
}

/**
 * Returns the same instance that drawerLayout refers to.
 */
@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

/**
 * Inflates with no parent, so no parent layout params are applied and the root is left detached;
 * the caller must add it to a hierarchy itself.
 */
@NonNull
public static FragmentHomeKDBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentHomeKDBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Always passes false here, so LayoutInflater returns the layout's own root rather than the
  // parent. bind needs that root, and parent is still used to build matching layout params.
  View root = inflater.inflate(R.layout.fragment_home_k_d, parent, false);
  // When attachToParent is true, parent must be non-null, because addView is called on it
  // directly.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Resolves each required view inside rootView and builds the binding, or throws naming the first
 * missing id.
 */
@NonNull
public static FragmentHomeKDBinding bind(@NonNull View rootView) {
  // A missing view breaks out of the block, leaving its id for the error message.
  int id;
  missingId: {
    // Lookups run in field order, and the first null stops the search. If both iv_chat and iv_mine
    // are absent, only iv_chat is reported, because id still holds it when the block is left.
    id = R.id.cl_tab_layout;
    // findChildViewById searches rootView's children, not rootView itself. The result is cast to
    // the declared type, so a view with this id but a different class throws ClassCastException
    // here.
    LinearLayout clTabLayout = ViewBindings.findChildViewById(rootView, id);
    if (clTabLayout == null) {
      break missingId;
    }

    // The root itself is the drawer layout. A non-ConstraintLayout root fails with
    // ClassCastException here, before any remaining lookup runs.
    ConstraintLayout drawerLayout = (ConstraintLayout) rootView;

    id = R.id.iv_chat;
    ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
    if (ivChat == null) {
      break missingId;
    }

    id = R.id.iv_Menu;
    ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
    if (ivMenu == null) {
      break missingId;
    }

    id = R.id.iv_mine;
    ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
    if (ivMine == null) {
      break missingId;
    }

    id = R.id.iv_search;
    ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
    if (ivSearch == null) {
      break missingId;
    }

    id = R.id.llBottom;
    ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
    if (llBottom == null) {
      break missingId;
    }

    id = R.id.ll_chat;
    ConstraintLayout llChat = ViewBindings.findChildViewById(rootView, id);
    if (llChat == null) {
      break missingId;
    }

    id = R.id.ll_insurance;
    LinearLayout llInsurance = ViewBindings.findChildViewById(rootView, id);
    if (llInsurance == null) {
      break missingId;
    }

    id = R.id.ll_main_wait_order;
    LinearLayout llMainWaitOrder = ViewBindings.findChildViewById(rootView, id);
    if (llMainWaitOrder == null) {
      break missingId;
    }

    id = R.id.ll_refresh_small;
    LinearLayout llRefreshSmall = ViewBindings.findChildViewById(rootView, id);
    if (llRefreshSmall == null) {
      break missingId;
    }

    id = R.id.ll_resting;
    LinearLayout llResting = ViewBindings.findChildViewById(rootView, id);
    if (llResting == null) {
      break missingId;
    }

    id = R.id.ll_scan;
    LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
    if (llScan == null) {
      break missingId;
    }

    id = R.id.ll_work_status;
    LinearLayout llWorkStatus = ViewBindings.findChildViewById(rootView, id);
    if (llWorkStatus == null) {
      break missingId;
    }

    id = R.id.ll_working;
    LinearLayout llWorking = ViewBindings.findChildViewById(rootView, id);
    if (llWorking == null) {
      break missingId;
    }

    id = R.id.mainTop;
    ConstraintLayout mainTop = ViewBindings.findChildViewById(rootView, id);
    if (mainTop == null) {
      break missingId;
    }

    id = R.id.msg_chat;
    // MsgView comes from the FlycoTabLayout library, so the view under msg_chat must be that class
    // for the cast to succeed.
    MsgView msgChat = ViewBindings.findChildViewById(rootView, id);
    if (msgChat == null) {
      break missingId;
    }

    id = R.id.redPoint;
    TextView redPoint = ViewBindings.findChildViewById(rootView, id);
    if (redPoint == null) {
      break missingId;
    }

    id = R.id.rlMenu;
    RelativeLayout rlMenu = ViewBindings.findChildViewById(rootView, id);
    if (rlMenu == null) {
      break missingId;
    }

    id = R.id.rlWarning;
    RelativeLayout rlWarning = ViewBindings.findChildViewById(rootView, id);
    if (rlWarning == null) {
      break missingId;
    }

    id = R.id.tab_layout;
    // The view under tab_layout must be a SlidingTabLayout; any other class throws on this
    // assignment.
    SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    if (tabLayout == null) {
      break missingId;
    }

    id = R.id.tvCount;
    TextView tvCount = ViewBindings.findChildViewById(rootView, id);
    if (tvCount == null) {
      break missingId;
    }

    id = R.id.tv_insurance_status;
    TextView tvInsuranceStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvInsuranceStatus == null) {
      break missingId;
    }

    id = R.id.tv_main_wait_order_title;
    TextView tvMainWaitOrderTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvMainWaitOrderTitle == null) {
      break missingId;
    }

    id = R.id.tv_work_status;
    TextView tvWorkStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvWorkStatus == null) {
      break missingId;
    }

    id = R.id.v_insurance_status;
    // Typed as a plain View, so any widget class under v_insurance_status is accepted; the same
    // holds for the three view_tab ids.
    View vInsuranceStatus = ViewBindings.findChildViewById(rootView, id);
    if (vInsuranceStatus == null) {
      break missingId;
    }

    id = R.id.view_tab_1;
    View viewTab1 = ViewBindings.findChildViewById(rootView, id);
    if (viewTab1 == null) {
      break missingId;
    }

    id = R.id.view_tab_2;
    View viewTab2 = ViewBindings.findChildViewById(rootView, id);
    if (viewTab2 == null) {
      break missingId;
    }

    id = R.id.view_tab_3;
    View viewTab3 = ViewBindings.findChildViewById(rootView, id);
    if (viewTab3 == null) {
      break missingId;
    }

    id = R.id.viewpager;
    ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
    if (viewpager == null) {
      break missingId;
    }

    // Reached only when every lookup returned non-null, so the constructor never receives a null
    // view.
    return new FragmentHomeKDBinding((ConstraintLayout) rootView, clTabLayout, drawerLayout,
        ivChat, ivMenu, ivMine, ivSearch, llBottom, llChat, llInsurance, llMainWaitOrder,
        llRefreshSmall, llResting, llScan, llWorkStatus, llWorking, mainTop, msgChat, redPoint,
        rlMenu, rlWarning, tabLayout, tvCount, tvInsuranceStatus, tvMainWaitOrderTitle,
        tvWorkStatus, vInsuranceStatus, viewTab1, viewTab2, viewTab3, viewpager);
  }
  // Turns the integer id of the failed lookup into its resource name, so the message names the
  // view rather than showing a number.
  String missingId = rootView.getResources().getResourceName(id);
  // Thrown instead of returning null, so callers never get a partially filled binding.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
