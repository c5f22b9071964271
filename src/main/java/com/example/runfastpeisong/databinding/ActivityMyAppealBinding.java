/*
 * Binds the pager, header bar and sliding tab strip of activity_my_appeal to fields; the tab strip
 * is a SlidingTabLayout from the com.flyco.tablayout library. bind finds pager, rl_header and
 * tab_layout in that order, wraps the header in its own binding, and throws naming the first
 * absent ID. inflate is a thin front end that inflates the layout and calls bind.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Holds the views of activity_my_appeal so callers look them up once.
 * Once an instance exists, every field is non-null.
 */
public final class ActivityMyAppealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LayoutHeadBarBinding rlHeader;

  /**
   * tabLayout and pager are stored side by side but are not connected. Nothing in this class calls
   * a setup method on either of them.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  private ActivityMyAppealBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager, @NonNull LayoutHeadBarBinding rlHeader, @NonNull SlidingTabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.rlHeader = rlHeader;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_appeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAppealBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check lands after this block with id set to the ID being looked up. For
    // example, if pager is found and rl_header is not, the message names rl_header, and tab_layout
    // is never searched.
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rl_header;
      View rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_rlHeader = LayoutHeadBarBinding.bind(rlHeader);

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ActivityMyAppealBinding((LinearLayout) rootView, pager, binding_rlHeader, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
