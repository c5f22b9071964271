/*
 * Binds the activity_transfer layout: a LinearLayout root holding a FrameLayout, an included head
 * bar and an info text. bind finds fl_transfer, then head, then tv_transfer_info, and wraps the
 * head view in a LayoutHeadBarBinding before the last lookup. Any absent id ends in an exception
 * naming it.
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
 * View binding for layout activity_transfer: the transfer screen.
 */
public final class ActivityTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTransfer;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final TextView tvTransferInfo;

  private ActivityTransferBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTransfer, @NonNull LayoutHeadBarBinding head, @NonNull TextView tvTransferInfo) {
    this.rootView = rootView;
    this.flTransfer = flTransfer;
    this.head = head;
    this.tvTransferInfo = tvTransferInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transfer, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_transfer;
      FrameLayout flTransfer = ViewBindings.findChildViewById(rootView, id);
      if (flTransfer == null) {
        break missingId;
      }

      id = R.id.head;
      // The included head bar is fetched as a plain View and handed to LayoutHeadBarBinding.bind,
      // whose result is what the head field holds.
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Anything this nested bind throws propagates at once, so tv_transfer_info is not checked in
      // that case.
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.tv_transfer_info;
      TextView tvTransferInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferInfo == null) {
        break missingId;
      }

      return new ActivityTransferBinding((LinearLayout) rootView, flTransfer, binding_head, tvTransferInfo);
    }
    // Reached only through a break. getResourceName turns the stored int id into its full resource
    // name, ending in id/ and the entry, e.g. id/tv_transfer_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
