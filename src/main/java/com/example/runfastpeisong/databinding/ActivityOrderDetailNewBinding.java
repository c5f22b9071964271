/*
 * Wraps the order-detail layout, whose root is a CoordinatorLayout, holding 28 child references.
 * These are text and image views, linear and constraint layouts, a NestedScrollView, a
 * SwipeActionButton, eleven widgets from com.evsatro.views.orderDetail and one plain View. inflate
 * builds the tree and passes its root to bind. bind looks each id up in a fixed order and builds
 * the binding only when every lookup succeeds; otherwise it throws NullPointerException naming the
 * first id not found. All fields are final, so nothing changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evsatro.views.orderDetail.OrderCupboardView;
import com.evsatro.views.orderDetail.OrderDelayTimeView;
import com.evsatro.views.orderDetail.OrderDetailMapView;
import com.evsatro.views.orderDetail.OrderDetailTopView;
import com.evsatro.views.orderDetail.OrderDetailView;
import com.evsatro.views.orderDetail.OrderDistributionView;
import com.evsatro.views.orderDetail.OrderExceptionView;
import com.evsatro.views.orderDetail.OrderGoodsView;
import com.evsatro.views.orderDetail.OrderNotifyView;
import com.evsatro.views.orderDetail.OrderStatusView;
import com.evsatro.views.orderDetail.OrderTeamExceptionView;
import com.evsatro.views.orderDetail.SwipeActionButton;
import com.example.runfastpeisong.R;

/**
 * View binding for layout activity_order_detail_new: the order detail screen, a map under a bottom sheet.
 */
public final class ActivityOrderDetailNewBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout because bind casts the inflated root to it; getRoot returns this same
   * reference.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btnPutMeal;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final LinearLayout llBtn1;

  @NonNull
  public final LinearLayout llBtn2;

  @NonNull
  public final LinearLayout llPutMeal;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final SwipeActionButton mainSwipeBtn;

  /**
   * Typed NestedScrollView, so the element with id rl_content must be a NestedScrollView or
   * subclass for bind to succeed.
   */
  @NonNull
  public final NestedScrollView rlContent;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderStatusTime;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final OrderCupboardView vCupboard;

  @NonNull
  public final OrderDelayTimeView vDelayTime;

  @NonNull
  public final OrderDistributionView vDistribution;

  @NonNull
  public final OrderExceptionView vException;

  @NonNull
  public final OrderGoodsView vGoods;

  @NonNull
  public final OrderDetailMapView vMap;

  @NonNull
  public final OrderNotifyView vNotify;

  @NonNull
  public final OrderDetailView vOrderDetail;

  @NonNull
  public final OrderStatusView vStatus;

  @NonNull
  public final OrderTeamExceptionView vTeamException;

  @NonNull
  public final OrderDetailTopView vTop;

  /**
   * Held as a plain View, so the element behind v_top_view may be any widget type without failing
   * a cast in bind.
   */
  @NonNull
  public final View vTopView;

  /**
   * Private and called only from bind, after all 28 lookups have returned non-null views.
   * Arguments are positional and several share a type, such as six TextViews and six
   * LinearLayouts, so the order in bind's call must match this list exactly. Swapping two of the
   * same type still compiles but wires fields to the wrong views.
   */
  private ActivityOrderDetailNewBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btn1, @NonNull TextView btnPutMeal, @NonNull ConstraintLayout clContent, @NonNull ImageView ivBack, @NonNull LinearLayout llBottomBtn, @NonNull LinearLayout llBtn1, @NonNull LinearLayout llBtn2, @NonNull LinearLayout llPutMeal, @NonNull LinearLayout llStatus, @NonNull LinearLayout llTitle, @NonNull SwipeActionButton mainSwipeBtn, @NonNull NestedScrollView rlContent, @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderStatusTime, @NonNull TextView tvRefuse, @NonNull TextView tvTitle, @NonNull OrderCupboardView vCupboard, @NonNull OrderDelayTimeView vDelayTime, @NonNull OrderDistributionView vDistribution, @NonNull OrderExceptionView vException, @NonNull OrderGoodsView vGoods, @NonNull OrderDetailMapView vMap, @NonNull OrderNotifyView vNotify, @NonNull OrderDetailView vOrderDetail, @NonNull OrderStatusView vStatus, @NonNull OrderTeamExceptionView vTeamException, @NonNull OrderDetailTopView vTop, @NonNull View vTopView) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btnPutMeal = btnPutMeal;
    this.clContent = clContent;
    this.ivBack = ivBack;
    this.llBottomBtn = llBottomBtn;
    this.llBtn1 = llBtn1;
    this.llBtn2 = llBtn2;
    this.llPutMeal = llPutMeal;
    this.llStatus = llStatus;
    this.llTitle = llTitle;
    this.mainSwipeBtn = mainSwipeBtn;
    this.rlContent = rlContent;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderStatusTime = tvOrderStatusTime;
    this.tvRefuse = tvRefuse;
    this.tvTitle = tvTitle;
    this.vCupboard = vCupboard;
    this.vDelayTime = vDelayTime;
    this.vDistribution = vDistribution;
    this.vException = vException;
    this.vGoods = vGoods;
    this.vMap = vMap;
    this.vNotify = vNotify;
    this.vOrderDetail = vOrderDetail;
    this.vStatus = vStatus;
    this.vTeamException = vTeamException;
    this.vTop = vTop;
    this.vTopView = vTopView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout stored at construction, the same object bind received as
    // rootView.
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the root is left detached for the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs. With true,
    // inflate would return parent, and bind would search and cast the wrong view. Any attach is
    // done by addView next.
    View root = inflater.inflate(R.layout.activity_order_detail_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailNewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves this block with id set to the first
    // view not found. The lookups run in field order and stop at that point.
    missingId: {
      id = R.id.btn1;
      // findChildViewById is generic and its result is cast on assignment. A view of another class
      // under an id therefore fails with ClassCastException instead of taking the missing-id path.
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_put_meal;
      TextView btnPutMeal = ViewBindings.findChildViewById(rootView, id);
      if (btnPutMeal == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom_btn;
      LinearLayout llBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.ll_btn1;
      LinearLayout llBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (llBtn1 == null) {
        break missingId;
      }

      id = R.id.ll_btn2;
      LinearLayout llBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (llBtn2 == null) {
        break missingId;
      }

      id = R.id.ll_put_meal;
      LinearLayout llPutMeal = ViewBindings.findChildViewById(rootView, id);
      if (llPutMeal == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // The element under main_swipe_btn must be a SwipeActionButton or subclass, for the same
      // cast reason.
      id = R.id.main_swipe_btn;
      SwipeActionButton mainSwipeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainSwipeBtn == null) {
        break missingId;
      }

      id = R.id.rl_content;
      NestedScrollView rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_status_time;
      TextView tvOrderStatusTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusTime == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_cupboard;
      // The eleven order-detail widgets from here to v_top are each cast to their own class.
      // Changing one element's class in the layout needs the matching field type here.
      OrderCupboardView vCupboard = ViewBindings.findChildViewById(rootView, id);
      if (vCupboard == null) {
        break missingId;
      }

      id = R.id.v_delay_time;
      OrderDelayTimeView vDelayTime = ViewBindings.findChildViewById(rootView, id);
      if (vDelayTime == null) {
        break missingId;
      }

      id = R.id.v_distribution;
      OrderDistributionView vDistribution = ViewBindings.findChildViewById(rootView, id);
      if (vDistribution == null) {
        break missingId;
      }

      id = R.id.v_exception;
      OrderExceptionView vException = ViewBindings.findChildViewById(rootView, id);
      if (vException == null) {
        break missingId;
      }

      id = R.id.v_goods;
      OrderGoodsView vGoods = ViewBindings.findChildViewById(rootView, id);
      if (vGoods == null) {
        break missingId;
      }

      // For example, if v_map is absent, the 21 lookups before it have succeeded and id holds
      // R.id.v_map. v_notify through v_top_view are then never checked, so only v_map is reported
      // even if others are missing too.
      id = R.id.v_map;
      OrderDetailMapView vMap = ViewBindings.findChildViewById(rootView, id);
      if (vMap == null) {
        break missingId;
      }

      id = R.id.v_notify;
      OrderNotifyView vNotify = ViewBindings.findChildViewById(rootView, id);
      if (vNotify == null) {
        break missingId;
      }

      id = R.id.v_order_detail;
      OrderDetailView vOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (vOrderDetail == null) {
        break missingId;
      }

      id = R.id.v_status;
      OrderStatusView vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      id = R.id.v_team_exception;
      OrderTeamExceptionView vTeamException = ViewBindings.findChildViewById(rootView, id);
      if (vTeamException == null) {
        break missingId;
      }

      id = R.id.v_top;
      OrderDetailTopView vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.v_top_view;
      View vTopView = ViewBindings.findChildViewById(rootView, id);
      if (vTopView == null) {
        break missingId;
      }

      // The root cast happens only now, after every child lookup; a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new ActivityOrderDetailNewBinding((CoordinatorLayout) rootView, btn1, btnPutMeal, clContent, ivBack, llBottomBtn, llBtn1, llBtn2, llPutMeal, llStatus, llTitle, mainSwipeBtn, rlContent, tvOrderStatus, tvOrderStatusTime, tvRefuse, tvTitle, vCupboard, vDelayTime, vDistribution, vException, vGoods, vMap, vNotify, vOrderDetail, vStatus, vTeamException, vTop, vTopView);
    }
    // Runs only after a break. getResourceName turns id into its package:type/entry form, so the
    // message shows the resource name rather than a number. The local missingId shares the label's
    // name, which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
