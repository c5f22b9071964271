/*
 * Binds activity_normal_mode: a FrameLayout container, a LinearLayout for the path controls and
 * three TextViews. bind fetches container, tv_batch_to_site, tv_cancel_path, tv_path and
 * tv_path_layout in that order and builds the object only when all five exist. The first missing
 * one is reported by resource name in a NullPointerException. inflate is the usual entry point and
 * ends in bind.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Holds the views of activity_normal_mode: the home fragment's container and the bar of the
 * selected orders (route plan, batch to site).
 */
public final class ActivityNormalModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tvBatchToSite;

  @NonNull
  public final TextView tvCancelPath;

  @NonNull
  public final TextView tvPath;

  /**
   * Despite its prefix, this field is a LinearLayout. The view under tv_path_layout must be a
   * LinearLayout or a subclass, or bind throws ClassCastException at this lookup.
   */
  @NonNull
  public final LinearLayout tvPathLayout;

  private ActivityNormalModeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView tvBatchToSite, @NonNull TextView tvCancelPath, @NonNull TextView tvPath,
      @NonNull LinearLayout tvPathLayout) {
    this.rootView = rootView;
    this.container = container;
    this.tvBatchToSite = tvBatchToSite;
    this.tvCancelPath = tvCancelPath;
    this.tvPath = tvPath;
    this.tvPathLayout = tvPathLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView below dereferences it.
   */
  @NonNull
  public static ActivityNormalModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_normal_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalModeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so after a break it identifies the view that was not found.
    // For example, if only tv_path is missing, the message ends with that resource's name, and
    // tv_path_layout is never looked up.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_batch_to_site;
      TextView tvBatchToSite = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchToSite == null) {
        break missingId;
      }

      id = R.id.tv_cancel_path;
      TextView tvCancelPath = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelPath == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_path_layout;
      LinearLayout tvPathLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvPathLayout == null) {
        break missingId;
      }

      return new ActivityNormalModeBinding((LinearLayout) rootView, container, tvBatchToSite,
          tvCancelPath, tvPath, tvPathLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
