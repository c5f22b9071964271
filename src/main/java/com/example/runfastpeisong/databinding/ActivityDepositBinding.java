/*
 * Holds the views of the activity_deposit layout, eight children plus the LinearLayout root, so a
 * screen fetches them once through its fields. inflate builds the tree and passes it to bind. bind
 * checks each required id in turn and returns an instance only when all are present; otherwise it
 * throws a NullPointerException that names the missing id.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

public final class ActivityDepositBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView here, so the layout's btn_back must be a TextView or subclass; any other
   * class fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final LinearLayout llRecord;

  /**
   * Kept as a plain View, so any view class under top_view is accepted.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ActivityDepositBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull Button btnPay, @NonNull LinearLayout llProtocol, @NonNull LinearLayout llRecord, @NonNull View topView, @NonNull TextView tvDeposit, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.llProtocol = llProtocol;
    this.llRecord = llRecord;
    this.topView = topView;
    this.tvDeposit = tvDeposit;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout's own root, which bind then
    // searches. Adding it to parent afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and falls to the throw, with id still set
    // to the view that failed.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_deposit;
      TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityDepositBinding((LinearLayout) rootView, btnBack, btnPay, llProtocol, llRecord, topView, tvDeposit, tvTips, tvTitle);
    }
    // For a missing tv_tips, for example, the message ends with the resource name of tv_tips,
    // since all earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
