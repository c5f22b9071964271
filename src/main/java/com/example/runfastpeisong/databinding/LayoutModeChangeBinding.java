/*
 * Binds the mode-change layout: a LinearLayout root with three RelativeLayout rows, three
 * ImageViews and two TextViews for cancel and confirm. inflate creates the tree and hands it to
 * bind. bind finds all eight children by id before building the binding, so a binding only exists
 * when every view was found. Otherwise bind throws an exception that names the first id it missed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Binding for R.layout.layout_mode_change: the three mode rows with their check marks, cancel and confirm.
 */
public final class LayoutModeChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivNormal;

  @NonNull
  public final ImageView ivTrans;

  @NonNull
  public final RelativeLayout rlCenter;

  @NonNull
  public final RelativeLayout rlNormal;

  @NonNull
  public final RelativeLayout rlTrans;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Takes already-resolved views only. It is private, so instances come from bind, which
   * guarantees that no argument is null.
   */
  private LayoutModeChangeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCenter, @NonNull ImageView ivNormal, @NonNull ImageView ivTrans, @NonNull RelativeLayout rlCenter, @NonNull RelativeLayout rlNormal, @NonNull RelativeLayout rlTrans, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivCenter = ivCenter;
    this.ivNormal = ivNormal;
    this.ivTrans = ivTrans;
    this.rlCenter = rlCenter;
    this.rlNormal = rlNormal;
    this.rlTrans = rlTrans;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModeChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModeChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added to it afterwards when
    // attachToParent is true, in which case parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_mode_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModeChangeBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in a fixed order: iv_center, iv_normal, iv_trans, rl_center,
    // rl_normal, rl_trans, tv_cancel and tv_confirm. The first null breaks out while id still
    // holds that lookup's id. For example, if both rl_trans and tv_confirm are absent, the message
    // names rl_trans and tv_confirm is never tried. Each lookup is also typed, so a view found
    // with the wrong class fails there rather than here.
    missingId: {
      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_normal;
      ImageView ivNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivNormal == null) {
        break missingId;
      }

      id = R.id.iv_trans;
      ImageView ivTrans = ViewBindings.findChildViewById(rootView, id);
      if (ivTrans == null) {
        break missingId;
      }

      id = R.id.rl_center;
      RelativeLayout rlCenter = ViewBindings.findChildViewById(rootView, id);
      if (rlCenter == null) {
        break missingId;
      }

      id = R.id.rl_normal;
      RelativeLayout rlNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlNormal == null) {
        break missingId;
      }

      id = R.id.rl_trans;
      RelativeLayout rlTrans = ViewBindings.findChildViewById(rootView, id);
      if (rlTrans == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when every child was found.
      return new LayoutModeChangeBinding((LinearLayout) rootView, ivCenter, ivNormal, ivTrans, rlCenter, rlNormal, rlTrans, tvCancel, tvConfirm);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
