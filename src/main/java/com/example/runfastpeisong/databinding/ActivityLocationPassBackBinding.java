/*
 * Binds the six required children of activity_location_pass_back to typed fields: a cause
 * container, four TextViews and an included head bar. bind checks the IDs in a fixed order and
 * stops at the first one it cannot find. inflate is the other entry point, and it always ends in
 * bind.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Holds the views of activity_location_pass_back so callers look them up once.
 * Once an instance exists, every field is non-null.
 */
public final class ActivityLocationPassBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clCause;

  @NonNull
  public final TextView tvCause;

  @NonNull
  public final TextView tvOpenPermission;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUploadLog;

  @NonNull
  public final LayoutHeadBarBinding vHead;

  private ActivityLocationPassBackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clCause, @NonNull TextView tvCause, @NonNull TextView tvOpenPermission, @NonNull TextView tvStatus, @NonNull TextView tvUploadLog, @NonNull LayoutHeadBarBinding vHead) {
    this.rootView = rootView;
    this.clCause = clCause;
    this.tvCause = tvCause;
    this.tvOpenPermission = tvOpenPermission;
    this.tvStatus = tvStatus;
    this.tvUploadLog = tvUploadLog;
    this.vHead = vHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPassBackBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the layout root gets no parent layout
    // parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPassBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_pass_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPassBackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared failure path. Each lookup first stores its
    // ID in id, so a break leaves id naming the view that was missing. For example, if cl_cause
    // and tv_cause are found but tv_open_permission is not, the exception message ends with the
    // resource name of tv_open_permission, in the package:id/entry form that getResourceName
    // returns.
    missingId: {
      id = R.id.cl_cause;
      LinearLayout clCause = ViewBindings.findChildViewById(rootView, id);
      if (clCause == null) {
        break missingId;
      }

      id = R.id.tv_cause;
      TextView tvCause = ViewBindings.findChildViewById(rootView, id);
      if (tvCause == null) {
        break missingId;
      }

      id = R.id.tv_open_permission;
      TextView tvOpenPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPermission == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_upload_log;
      TextView tvUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLog == null) {
        break missingId;
      }

      id = R.id.v_head;
      View vHead = ViewBindings.findChildViewById(rootView, id);
      if (vHead == null) {
        break missingId;
      }
      // The head bar is found as a plain View and handed to LayoutHeadBarBinding.bind. The vHead
      // field keeps the binding that call returns, not the view.
      LayoutHeadBarBinding binding_vHead = LayoutHeadBarBinding.bind(vHead);

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLocationPassBackBinding((LinearLayout) rootView, clCause, tvCause, tvOpenPermission, tvStatus, tvUploadLog, binding_vHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
