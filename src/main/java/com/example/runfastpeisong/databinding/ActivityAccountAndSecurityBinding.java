/*
 * Binds the account and security screen's layout to typed, final fields so callers can reach its
 * three row containers and its header bar without looking them up again. Both inflate overloads
 * create the layout and pass it to bind. bind resolves every required child by ID, wraps the
 * header in its own binding and builds the instance. bind can also be called directly on a view
 * that is already inflated.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

public final class ActivityAccountAndSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChangeTel;

  @NonNull
  public final LinearLayout llLoginDevice;

  @NonNull
  public final LinearLayout llLogout;

  /**
   * The header is stored as its nested binding rather than as a raw view, so its inner children
   * are reached through this field.
   */
  @NonNull
  public final LayoutHeadBarBinding rlHeader;

  private ActivityAccountAndSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChangeTel, @NonNull LinearLayout llLoginDevice,
      @NonNull LinearLayout llLogout, @NonNull LayoutHeadBarBinding rlHeader) {
    this.rootView = rootView;
    this.llChangeTel = llChangeTel;
    this.llLoginDevice = llLoginDevice;
    this.llLogout = llLogout;
    this.rlHeader = rlHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters, and attachment is left to the
    // next step. When attachToParent is true, parent must not be null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_account_and_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountAndSecurityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // id is reassigned before each lookup. For example, if ll_logout is missing, id still holds
      // R.id.ll_logout when the block is left, even though the two earlier rows were found.
      id = R.id.ll_change_tel;
      LinearLayout llChangeTel = ViewBindings.findChildViewById(rootView, id);
      if (llChangeTel == null) {
        break missingId;
      }

      id = R.id.ll_login_device;
      LinearLayout llLoginDevice = ViewBindings.findChildViewById(rootView, id);
      if (llLoginDevice == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.rl_header;
      View rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_rlHeader = LayoutHeadBarBinding.bind(rlHeader);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAccountAndSecurityBinding((LinearLayout) rootView, llChangeTel,
          llLoginDevice, llLogout, binding_rlHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
