/*
 * Binds the activity_funds_details layout: back and search text views, a title, a
 * StickyListHeadersListView, a SwipeRefreshLayout, and an empty-balance panel with its own text.
 * Callers inflate, then read views from the fields. bind looks each of the seven ids up in turn
 * and builds the instance only when all exist; otherwise it throws a NullPointerException carrying
 * the first missing id's resource name.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.example.runfastpeisong.R;

public final class ActivityFundsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnSearch;

  /**
   * Typed as StickyListHeadersListView from the stickylistheaders library, so list_view in the
   * layout must be that view or a subclass.
   */
  @NonNull
  public final StickyListHeadersListView listView;

  /**
   * Required like every other field: a layout without ll_no_balance makes bind throw.
   */
  @NonNull
  public final LinearLayout llNoBalance;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvNoBalance;

  @NonNull
  public final TextView tvTitle;

  private ActivityFundsDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull TextView btnSearch, @NonNull StickyListHeadersListView listView, @NonNull LinearLayout llNoBalance, @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvNoBalance, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.listView = listView;
    this.llNoBalance = llNoBalance;
    this.refreshLayout = refreshLayout;
    this.tvNoBalance = tvNoBalance;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFundsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for parent, yet returns that
    // root for bind. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_funds_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFundsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both list_view and tv_title were absent, the message names
    // list_view, because the block breaks at the first null.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.list_view;
      StickyListHeadersListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ll_no_balance;
      LinearLayout llNoBalance = ViewBindings.findChildViewById(rootView, id);
      if (llNoBalance == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_balance;
      TextView tvNoBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBalance == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all seven children were found.
      return new ActivityFundsDetailsBinding((LinearLayout) rootView, btnBack, btnSearch, listView, llNoBalance, refreshLayout, tvNoBalance, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
