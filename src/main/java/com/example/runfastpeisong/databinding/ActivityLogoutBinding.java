/*
 * Turns the activity_logout layout into a set of typed references: a TextView for the logout
 * control, three LinearLayout containers, an included header, a RecyclerView and three more
 * TextViews. inflate builds the view tree and forwards it to bind. bind searches rootView for nine
 * IDs one after another, then either constructs the object with all of them or throws naming the
 * first absent ID. Because the lookups run in a fixed order, a layout missing several views
 * reports only the earliest one in that order.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Holds the views of activity_logout so callers look them up once.
 * Once an instance exists, every field is non-null.
 */
public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnLogout is typed TextView, so the view under btn_logout must be a TextView or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llLogouting;

  @NonNull
  public final LayoutHeadBarBinding rlHeader;

  @NonNull
  public final RecyclerView rvLogoutPremise;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvTels;

  private ActivityLogoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogout, @NonNull LinearLayout llCall, @NonNull LinearLayout llLogout, @NonNull LinearLayout llLogouting, @NonNull LayoutHeadBarBinding rlHeader, @NonNull RecyclerView rvLogoutPremise, @NonNull TextView tvAgreement, @NonNull TextView tvTel, @NonNull TextView tvTels) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.llCall = llCall;
    this.llLogout = llLogout;
    this.llLogouting = llLogouting;
    this.rlHeader = rlHeader;
    this.rvLogoutPremise = rvLogoutPremise;
    this.tvAgreement = tvAgreement;
    this.tvTel = tvTel;
    this.tvTels = tvTels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. attachToParent is honoured by the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so when any check breaks out of this
    // block, the code after it reports exactly that ID. Example: with every view present except
    // tvTels, the first eight checks pass, id is set to R.id.tvTels, the check breaks, and the
    // NullPointerException names tvTels.
    missingId: {
      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // The IDs here mix camelCase (llCall, tvTels) with snake_case. Each one must match the
      // layout's android:id exactly, or bind throws.
      id = R.id.llCall;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_logouting;
      LinearLayout llLogouting = ViewBindings.findChildViewById(rootView, id);
      if (llLogouting == null) {
        break missingId;
      }

      id = R.id.rl_header;
      View rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_rlHeader = LayoutHeadBarBinding.bind(rlHeader);

      id = R.id.rv_logout_premise;
      RecyclerView rvLogoutPremise = ViewBindings.findChildViewById(rootView, id);
      if (rvLogoutPremise == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tvTels;
      TextView tvTels = ViewBindings.findChildViewById(rootView, id);
      if (tvTels == null) {
        break missingId;
      }

      return new ActivityLogoutBinding((LinearLayout) rootView, btnLogout, llCall, llLogout, llLogouting, binding_rlHeader, rvLogoutPremise, tvAgreement, tvTel, tvTels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
