/*
 * Wraps the order-setting layout: twelve LinearLayout rows, a head bar and twelve TextViews,
 * exposed as final fields, with the root as a LinearLayout. inflate builds the tree and passes its
 * root to bind, which searches the rows first, then the head bar, then the text views. bind builds
 * the binding only when all 25 lookups succeed; otherwise it throws NullPointerException naming
 * the first id not found. The head bar is kept as a LayoutHeadBarBinding, the same class the
 * notification-content binding uses, so its inner views are reached through rlHeader.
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
 * Binding for R.layout.activity_order_setting: one row per order setting, each with the label of its current value.
 */
public final class ActivityOrderSettingBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to it; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the twelve row fields is typed LinearLayout, so each row element must be a
   * LinearLayout or subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout llSetGroupListStyle;

  @NonNull
  public final LinearLayout llSetGrabButtonStyle;

  @NonNull
  public final LinearLayout llDeliveryOrderTimeDisplay;

  @NonNull
  public final LinearLayout llHandRefresh;

  @NonNull
  public final LinearLayout llGroupOrder;

  @NonNull
  public final LinearLayout llCourierOrder;

  @NonNull
  public final LinearLayout llShowOrderNote;

  @NonNull
  public final LinearLayout llOpenChat;

  @NonNull
  public final LinearLayout llArriveOrderStyle;

  @NonNull
  public final LinearLayout llLeaveOrderStyle;

  @NonNull
  public final LinearLayout llOverOrderStyle;

  @NonNull
  public final LinearLayout llCodeReceipt;

  /**
   * Not a view but the head bar's own binding, made in bind from the view found under
   * R.id.rl_header.
   */
  @NonNull
  public final LayoutHeadBarBinding rlHeader;

  @NonNull
  public final TextView tvGroupListStyle;

  @NonNull
  public final TextView tvGrabButtonStyle;

  @NonNull
  public final TextView tvDeliveryOrderTimeDisplay;

  @NonNull
  public final TextView tvHandRefreshStatus;

  @NonNull
  public final TextView tvGroupOrder;

  @NonNull
  public final TextView tvCourierOrder;

  @NonNull
  public final TextView tvShowOrderNote;

  @NonNull
  public final TextView tvOpenChat;

  @NonNull
  public final TextView tvArriveOrderButtonStyle;

  @NonNull
  public final TextView tvLeaveOrderButtonStyle;

  @NonNull
  public final TextView tvOverOrderButtonStyle;

  @NonNull
  public final TextView tvCodeReceipt;

  /**
   * Private and reached only from bind, once all 25 lookups succeed. Parameters are positional: 13
   * are LinearLayout, the root included, and 12 are TextView. bind's argument order must therefore
   * track this list exactly; a swap between two of the same type compiles yet binds a row or label
   * to the wrong field.
   */
  private ActivityOrderSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSetGroupListStyle, @NonNull LinearLayout llSetGrabButtonStyle, @NonNull LinearLayout llDeliveryOrderTimeDisplay, @NonNull LinearLayout llHandRefresh, @NonNull LinearLayout llGroupOrder, @NonNull LinearLayout llCourierOrder, @NonNull LinearLayout llShowOrderNote, @NonNull LinearLayout llOpenChat, @NonNull LinearLayout llArriveOrderStyle, @NonNull LinearLayout llLeaveOrderStyle, @NonNull LinearLayout llOverOrderStyle, @NonNull LinearLayout llCodeReceipt, @NonNull LayoutHeadBarBinding rlHeader, @NonNull TextView tvGroupListStyle, @NonNull TextView tvGrabButtonStyle, @NonNull TextView tvDeliveryOrderTimeDisplay, @NonNull TextView tvHandRefreshStatus, @NonNull TextView tvGroupOrder, @NonNull TextView tvCourierOrder, @NonNull TextView tvShowOrderNote, @NonNull TextView tvOpenChat, @NonNull TextView tvArriveOrderButtonStyle, @NonNull TextView tvLeaveOrderButtonStyle, @NonNull TextView tvOverOrderButtonStyle, @NonNull TextView tvCodeReceipt) {
    this.rootView = rootView;
    this.llSetGroupListStyle = llSetGroupListStyle;
    this.llSetGrabButtonStyle = llSetGrabButtonStyle;
    this.llDeliveryOrderTimeDisplay = llDeliveryOrderTimeDisplay;
    this.llHandRefresh = llHandRefresh;
    this.llGroupOrder = llGroupOrder;
    this.llCourierOrder = llCourierOrder;
    this.llShowOrderNote = llShowOrderNote;
    this.llOpenChat = llOpenChat;
    this.llArriveOrderStyle = llArriveOrderStyle;
    this.llLeaveOrderStyle = llLeaveOrderStyle;
    this.llOverOrderStyle = llOverOrderStyle;
    this.llCodeReceipt = llCodeReceipt;
    this.rlHeader = rlHeader;
    this.tvGroupListStyle = tvGroupListStyle;
    this.tvGrabButtonStyle = tvGrabButtonStyle;
    this.tvDeliveryOrderTimeDisplay = tvDeliveryOrderTimeDisplay;
    this.tvHandRefreshStatus = tvHandRefreshStatus;
    this.tvGroupOrder = tvGroupOrder;
    this.tvCourierOrder = tvCourierOrder;
    this.tvShowOrderNote = tvShowOrderNote;
    this.tvOpenChat = tvOpenChat;
    this.tvArriveOrderButtonStyle = tvArriveOrderButtonStyle;
    this.tvLeaveOrderButtonStyle = tvLeaveOrderButtonStyle;
    this.tvOverOrderButtonStyle = tvOverOrderButtonStyle;
    this.tvCodeReceipt = tvCodeReceipt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root has no parent layout params and is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own LinearLayout root rather than
    // parent; bind relies on that root for its search and cast. When attachToParent is true, the
    // view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so on a break it holds the id of the first view not
    // found. The block checks 25 ids and gives up at the first null.
    missingId: {
      id = R.id.ll_set_group_list_style;
      // The generic lookup is cast to LinearLayout on assignment. An element of another type under
      // this id throws ClassCastException here, not the missing-id exception.
      LinearLayout llSetGroupListStyle = ViewBindings.findChildViewById(rootView, id);
      if (llSetGroupListStyle == null) {
        break missingId;
      }

      id = R.id.ll_set_grab_button_style;
      LinearLayout llSetGrabButtonStyle = ViewBindings.findChildViewById(rootView, id);
      if (llSetGrabButtonStyle == null) {
        break missingId;
      }

      id = R.id.ll_delivery_order_time_display;
      LinearLayout llDeliveryOrderTimeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryOrderTimeDisplay == null) {
        break missingId;
      }

      id = R.id.ll_hand_refresh;
      LinearLayout llHandRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llHandRefresh == null) {
        break missingId;
      }

      id = R.id.ll_group_order;
      LinearLayout llGroupOrder = ViewBindings.findChildViewById(rootView, id);
      if (llGroupOrder == null) {
        break missingId;
      }

      id = R.id.ll_courier_order;
      LinearLayout llCourierOrder = ViewBindings.findChildViewById(rootView, id);
      if (llCourierOrder == null) {
        break missingId;
      }

      id = R.id.ll_show_order_note;
      LinearLayout llShowOrderNote = ViewBindings.findChildViewById(rootView, id);
      if (llShowOrderNote == null) {
        break missingId;
      }

      id = R.id.ll_open_chat;
      LinearLayout llOpenChat = ViewBindings.findChildViewById(rootView, id);
      if (llOpenChat == null) {
        break missingId;
      }

      id = R.id.ll_arrive_order_style;
      LinearLayout llArriveOrderStyle = ViewBindings.findChildViewById(rootView, id);
      if (llArriveOrderStyle == null) {
        break missingId;
      }

      id = R.id.ll_leave_order_style;
      LinearLayout llLeaveOrderStyle = ViewBindings.findChildViewById(rootView, id);
      if (llLeaveOrderStyle == null) {
        break missingId;
      }

      id = R.id.ll_over_order_style;
      LinearLayout llOverOrderStyle = ViewBindings.findChildViewById(rootView, id);
      if (llOverOrderStyle == null) {
        break missingId;
      }

      id = R.id.ll_code_receipt;
      LinearLayout llCodeReceipt = ViewBindings.findChildViewById(rootView, id);
      if (llCodeReceipt == null) {
        break missingId;
      }

      id = R.id.rl_header;
      // Found as a plain View, so no cast applies here. The view is then passed to
      // LayoutHeadBarBinding.bind, and only the resulting binding is kept.
      View rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }
      // The head bar is bound here, in the middle of the sequence, so its binding exists before
      // any of the twelve text views are looked up.
      LayoutHeadBarBinding binding_rlHeader = LayoutHeadBarBinding.bind(rlHeader);

      id = R.id.tv_group_list_style;
      TextView tvGroupListStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupListStyle == null) {
        break missingId;
      }

      id = R.id.tv_grab_button_style;
      TextView tvGrabButtonStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabButtonStyle == null) {
        break missingId;
      }

      id = R.id.tv_delivery_order_time_display;
      TextView tvDeliveryOrderTimeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryOrderTimeDisplay == null) {
        break missingId;
      }

      id = R.id.tv_hand_refresh_status;
      TextView tvHandRefreshStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHandRefreshStatus == null) {
        break missingId;
      }

      id = R.id.tv_group_order;
      TextView tvGroupOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupOrder == null) {
        break missingId;
      }

      id = R.id.tv_courier_order;
      TextView tvCourierOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierOrder == null) {
        break missingId;
      }

      id = R.id.tv_show_order_note;
      TextView tvShowOrderNote = ViewBindings.findChildViewById(rootView, id);
      if (tvShowOrderNote == null) {
        break missingId;
      }

      // For example, if tv_open_chat is absent, the 12 rows, the head bar and the 7 text views
      // before it have been found, 20 lookups in all. id then holds R.id.tv_open_chat, and the
      // last four text views are never checked.
      id = R.id.tv_open_chat;
      TextView tvOpenChat = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenChat == null) {
        break missingId;
      }

      id = R.id.tv_arrive_order_button_style;
      TextView tvArriveOrderButtonStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvArriveOrderButtonStyle == null) {
        break missingId;
      }

      id = R.id.tv_leave_order_button_style;
      TextView tvLeaveOrderButtonStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveOrderButtonStyle == null) {
        break missingId;
      }

      id = R.id.tv_over_order_button_style;
      TextView tvOverOrderButtonStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvOverOrderButtonStyle == null) {
        break missingId;
      }

      id = R.id.tv_code_receipt;
      TextView tvCodeReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeReceipt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all child lookups; a root of another class
      // throws ClassCastException here.
      return new ActivityOrderSettingBinding((LinearLayout) rootView, llSetGroupListStyle, llSetGrabButtonStyle, llDeliveryOrderTimeDisplay, llHandRefresh, llGroupOrder, llCourierOrder, llShowOrderNote, llOpenChat, llArriveOrderStyle, llLeaveOrderStyle, llOverOrderStyle, llCodeReceipt, binding_rlHeader, tvGroupListStyle, tvGrabButtonStyle, tvDeliveryOrderTimeDisplay, tvHandRefreshStatus, tvGroupOrder, tvCourierOrder, tvShowOrderNote, tvOpenChat, tvArriveOrderButtonStyle, tvLeaveOrderButtonStyle, tvOverOrderButtonStyle, tvCodeReceipt);
    }
    // Only a break reaches this line. getResourceName gives the id's package:type/entry name, such
    // as one ending in id/tv_open_chat, which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
