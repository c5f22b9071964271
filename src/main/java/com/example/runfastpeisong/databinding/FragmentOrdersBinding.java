/*
 * Holds direct references to five child views of the fragment_orders layout, whose root is a
 * ConstraintLayout, with no variables and no rebinding. inflate builds the hierarchy and passes it
 * to bind. bind looks up each required child by ID and builds the object only when all five are
 * present; otherwise it throws an exception naming the first missing ID.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;
import com.evsatro.views.TagMoreSelectView;

public final class FragmentOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TagMoreSelectView viewTagMoreSelect;

  private FragmentOrdersBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llSort,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TagMoreSelectView viewTagMoreSelect) {
    this.rootView = rootView;
    this.llSort = llSort;
    this.llTitle = llTitle;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.viewTagMoreSelect = viewTagMoreSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent supplies only layout parameters and the
    // view is added explicitly below; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so breaking out leaves id on the view that was missing.
    // For example, if recycler_view is absent, the message names that resource and the lookups
    // after it never run.
    missingId: {
      id = R.id.llSort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.view_tag_more_select;
      TagMoreSelectView viewTagMoreSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewTagMoreSelect == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentOrdersBinding((ConstraintLayout) rootView, llSort, llTitle, recyclerView,
          refreshLayout, viewTagMoreSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
