/*
 * Binds the view_detail_order layout: a LinearLayout root holding four LeftRightView rows, two
 * TextViews and two inner LinearLayouts. inflate creates the tree and passes it to bind. bind
 * looks up all eight children in a fixed order and returns a binding only when every one is found,
 * otherwise it throws an exception naming the first id it could not find.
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
import com.evsatro.views.orderDetail.LeftRightView;
import com.example.runfastpeisong.R;

/**
 * View binding for layout view_detail_order: the label rows of an order and its take-meal codes.
 */
public final class ViewDetailOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTakeCode;

  /**
   * orderUserTel, vOrderCreated, vOrderSource and vOrderThirdNo are typed as LeftRightView, so the
   * views with those ids must be that class or a subclass.
   */
  @NonNull
  public final LeftRightView orderUserTel;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvQrCode;

  @NonNull
  public final LeftRightView vOrderCreated;

  @NonNull
  public final LeftRightView vOrderSource;

  @NonNull
  public final LeftRightView vOrderThirdNo;

  @NonNull
  public final LinearLayout vTakeMeal;

  private ViewDetailOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTakeCode, @NonNull LeftRightView orderUserTel, @NonNull TextView tvCode, @NonNull TextView tvQrCode, @NonNull LeftRightView vOrderCreated, @NonNull LeftRightView vOrderSource, @NonNull LeftRightView vOrderThirdNo, @NonNull LinearLayout vTakeMeal) {
    this.rootView = rootView;
    this.llTakeCode = llTakeCode;
    this.orderUserTel = orderUserTel;
    this.tvCode = tvCode;
    this.tvQrCode = tvQrCode;
    this.vOrderCreated = vOrderCreated;
    this.vOrderSource = vOrderSource;
    this.vOrderThirdNo = vOrderThirdNo;
    this.vTakeMeal = vTakeMeal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root joins it afterwards and only when
    // attachToParent is true, and a null parent at that point makes addView throw.
    View root = inflater.inflate(R.layout.view_detail_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailOrderBinding bind(@NonNull View rootView) {
    int id;
    // The order is ll_take_code, order_user_tel, tv_code, tv_qr_code, v_order_created,
    // v_order_source, v_order_third_no, v_take_meal, and id is set before each lookup. For
    // example, if tv_qr_code and v_take_meal are both absent, the block is left at tv_qr_code and
    // only that name appears in the message.
    missingId: {
      id = R.id.ll_take_code;
      LinearLayout llTakeCode = ViewBindings.findChildViewById(rootView, id);
      if (llTakeCode == null) {
        break missingId;
      }

      id = R.id.order_user_tel;
      LeftRightView orderUserTel = ViewBindings.findChildViewById(rootView, id);
      if (orderUserTel == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_qr_code;
      TextView tvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCode == null) {
        break missingId;
      }

      id = R.id.v_order_created;
      LeftRightView vOrderCreated = ViewBindings.findChildViewById(rootView, id);
      if (vOrderCreated == null) {
        break missingId;
      }

      id = R.id.v_order_source;
      LeftRightView vOrderSource = ViewBindings.findChildViewById(rootView, id);
      if (vOrderSource == null) {
        break missingId;
      }

      id = R.id.v_order_third_no;
      LeftRightView vOrderThirdNo = ViewBindings.findChildViewById(rootView, id);
      if (vOrderThirdNo == null) {
        break missingId;
      }

      id = R.id.v_take_meal;
      LinearLayout vTakeMeal = ViewBindings.findChildViewById(rootView, id);
      if (vTakeMeal == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ViewDetailOrderBinding((LinearLayout) rootView, llTakeCode, orderUserTel, tvCode, tvQrCode, vOrderCreated, vOrderSource, vOrderThirdNo, vTakeMeal);
    }
    // getResourceName gives the id's package:type/entry name, so the exception identifies the
    // absent view by its layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
