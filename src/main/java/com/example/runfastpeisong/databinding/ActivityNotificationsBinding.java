/*
 * Wraps the notification-list layout: a back image, a LinearLayout, a RecyclerView and two text
 * views, all reached through final fields. inflate turns the layout resource into views and hands
 * them to bind. bind looks up each id in a fixed order and either returns a full binding or throws
 * NullPointerException naming the first absent id. Callers read the fields directly, and nothing
 * changes after construction.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * View binding for layout activity_notifications: the notice list.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout llNoNotification;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDeleteRead;

  @NonNull
  public final TextView tvTitle;

  private ActivityNotificationsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull LinearLayout llNoNotification, @NonNull RecyclerView recyclerView, @NonNull TextView tvDeleteRead, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llNoNotification = llNoNotification;
    this.recyclerView = recyclerView;
    this.tvDeleteRead = tvDeleteRead;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached for the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root, which bind needs; parent must be
    // non-null if attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      // findChildViewById is generic, so its result is cast to ImageView on assignment. A view of
      // another type at btn_back throws ClassCastException here instead of taking the missing-id
      // path.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ll_no_notification;
      LinearLayout llNoNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNoNotification == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_delete_read;
      TextView tvDeleteRead = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteRead == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new ActivityNotificationsBinding((LinearLayout) rootView, btnBack, llNoNotification, recyclerView, tvDeleteRead, tvTitle);
    }
    // getResourceName turns the numeric id held in id into a package:type/entry name. For example,
    // the name ends in id/recycler_view when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
