/*
 * Binds the fragment_main_content layout: a FrameLayout, three LinearLayouts and a
 * TagSingleSelectView under a LinearLayout root. The two inflate overloads funnel into bind. bind
 * checks fl_content, ll_look, ll_order_setting, ll_sort and view_tag_single_select in that order
 * and builds the binding only when all five are found. The fields are final and public, so callers
 * read the views directly, and the binding holds no other state.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evsatro.views.TagSingleSelectView;
import com.example.runfastpeisong.R;

/**
 * View binding for layout fragment_main_content: the new-task tabs and the host of their lists.
 */
public final class FragmentMainContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llLook;

  @NonNull
  public final LinearLayout llOrderSetting;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final TagSingleSelectView viewTagSingleSelect;

  private FragmentMainContentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContent, @NonNull LinearLayout llLook, @NonNull LinearLayout llOrderSetting, @NonNull LinearLayout llSort, @NonNull TagSingleSelectView viewTagSingleSelect) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.llLook = llLook;
    this.llOrderSetting = llOrderSetting;
    this.llSort = llSort;
    this.viewTagSingleSelect = viewTagSingleSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it happens below only when asked, and then needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_content;
      // findChildViewById searches rootView's children, not rootView itself, so an id set on the
      // root would not be found.
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ll_look;
      LinearLayout llLook = ViewBindings.findChildViewById(rootView, id);
      if (llLook == null) {
        break missingId;
      }

      id = R.id.ll_order_setting;
      LinearLayout llOrderSetting = ViewBindings.findChildViewById(rootView, id);
      if (llOrderSetting == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.view_tag_single_select;
      // The lookup returns whatever view carries this id, cast to the declared type. A view of
      // another type under view_tag_single_select therefore throws ClassCastException rather than
      // breaking out.
      TagSingleSelectView viewTagSingleSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewTagSingleSelect == null) {
        break missingId;
      }

      return new FragmentMainContentBinding((LinearLayout) rootView, flContent, llLook, llOrderSetting, llSort, viewTagSingleSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If ll_sort alone were absent, id would still be R.id.ll_sort here and the message would end
    // in id/ll_sort.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
