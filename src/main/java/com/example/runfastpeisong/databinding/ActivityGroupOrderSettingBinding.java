/*
 * Binds the group order setting screen's layout to typed fields. The layout holds four parallel
 * sets of views indexed 0 to 3, each made of a constraint container, a check image, a title and a
 * sub text. It also holds one more linear container and a header bar held as a nested binding. The
 * inflate overloads create the layout and pass it to bind. bind resolves the children one by one
 * in a fixed order and stops at the first absent one. Fields are final and assigned once in the
 * private constructor.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

public final class ActivityGroupOrderSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * cl0 through cl3 line up by index with iv0Check to iv3Check, tv0Title to tv3Title and tv0Sub to
   * tv3Sub. The binding keeps no indexed collection of them, so code that treats the four sets as
   * a group must name each field itself.
   */
  @NonNull
  public final ConstraintLayout cl0;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ImageView iv0Check;

  @NonNull
  public final ImageView iv1Check;

  @NonNull
  public final ImageView iv2Check;

  @NonNull
  public final ImageView iv3Check;

  /**
   * A plain LinearLayout container found by ID alongside the indexed sets; it has no index of its
   * own.
   */
  @NonNull
  public final LinearLayout llSpeciallyPerson;

  /**
   * The only nested binding in this class; the header's inner views are reached through it.
   */
  @NonNull
  public final LayoutHeadBarBinding rlHeader;

  @NonNull
  public final TextView tv0Sub;

  @NonNull
  public final TextView tv0Title;

  @NonNull
  public final TextView tv1Sub;

  @NonNull
  public final TextView tv1Title;

  @NonNull
  public final TextView tv2Sub;

  @NonNull
  public final TextView tv2Title;

  @NonNull
  public final TextView tv3Sub;

  @NonNull
  public final TextView tv3Title;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has returned a view.
   */
  private ActivityGroupOrderSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout cl0, @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2,
      @NonNull ConstraintLayout cl3, @NonNull ImageView iv0Check, @NonNull ImageView iv1Check,
      @NonNull ImageView iv2Check, @NonNull ImageView iv3Check,
      @NonNull LinearLayout llSpeciallyPerson, @NonNull LayoutHeadBarBinding rlHeader,
      @NonNull TextView tv0Sub, @NonNull TextView tv0Title, @NonNull TextView tv1Sub,
      @NonNull TextView tv1Title, @NonNull TextView tv2Sub, @NonNull TextView tv2Title,
      @NonNull TextView tv3Sub, @NonNull TextView tv3Title) {
    this.rootView = rootView;
    this.cl0 = cl0;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.iv0Check = iv0Check;
    this.iv1Check = iv1Check;
    this.iv2Check = iv2Check;
    this.iv3Check = iv3Check;
    this.llSpeciallyPerson = llSpeciallyPerson;
    this.rlHeader = rlHeader;
    this.tv0Sub = tv0Sub;
    this.tv0Title = tv0Title;
    this.tv1Sub = tv1Sub;
    this.tv1Title = tv1Title;
    this.tv2Sub = tv2Sub;
    this.tv2Title = tv2Title;
    this.tv3Sub = tv3Sub;
    this.tv3Title = tv3Title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupOrderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given parent layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupOrderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately below, so the inflater never attaches the root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_group_order_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupOrderSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // The containers are checked first, then the check images, the extra container, the header,
      // and finally the text views. When several views are absent, the earliest one in this order
      // is the one reported.
      id = R.id.cl_0;
      ConstraintLayout cl0 = ViewBindings.findChildViewById(rootView, id);
      if (cl0 == null) {
        break missingId;
      }

      id = R.id.cl_1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl_2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.cl_3;
      ConstraintLayout cl3 = ViewBindings.findChildViewById(rootView, id);
      if (cl3 == null) {
        break missingId;
      }

      id = R.id.iv_0_check;
      ImageView iv0Check = ViewBindings.findChildViewById(rootView, id);
      if (iv0Check == null) {
        break missingId;
      }

      id = R.id.iv_1_check;
      ImageView iv1Check = ViewBindings.findChildViewById(rootView, id);
      if (iv1Check == null) {
        break missingId;
      }

      id = R.id.iv_2_check;
      ImageView iv2Check = ViewBindings.findChildViewById(rootView, id);
      if (iv2Check == null) {
        break missingId;
      }

      id = R.id.iv_3_check;
      ImageView iv3Check = ViewBindings.findChildViewById(rootView, id);
      if (iv3Check == null) {
        break missingId;
      }

      id = R.id.ll_specially_person;
      LinearLayout llSpeciallyPerson = ViewBindings.findChildViewById(rootView, id);
      if (llSpeciallyPerson == null) {
        break missingId;
      }

      id = R.id.rl_header;
      View rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }
      // If the header layout lacks its own required views, its bind throws at this point, and the
      // text views after it are never looked up.
      LayoutHeadBarBinding binding_rlHeader = LayoutHeadBarBinding.bind(rlHeader);

      id = R.id.tv_0_sub;
      TextView tv0Sub = ViewBindings.findChildViewById(rootView, id);
      if (tv0Sub == null) {
        break missingId;
      }

      id = R.id.tv_0_title;
      TextView tv0Title = ViewBindings.findChildViewById(rootView, id);
      if (tv0Title == null) {
        break missingId;
      }

      id = R.id.tv_1_sub;
      TextView tv1Sub = ViewBindings.findChildViewById(rootView, id);
      if (tv1Sub == null) {
        break missingId;
      }

      id = R.id.tv_1_title;
      TextView tv1Title = ViewBindings.findChildViewById(rootView, id);
      if (tv1Title == null) {
        break missingId;
      }

      id = R.id.tv_2_sub;
      TextView tv2Sub = ViewBindings.findChildViewById(rootView, id);
      if (tv2Sub == null) {
        break missingId;
      }

      id = R.id.tv_2_title;
      TextView tv2Title = ViewBindings.findChildViewById(rootView, id);
      if (tv2Title == null) {
        break missingId;
      }

      id = R.id.tv_3_sub;
      TextView tv3Sub = ViewBindings.findChildViewById(rootView, id);
      if (tv3Sub == null) {
        break missingId;
      }

      id = R.id.tv_3_title;
      TextView tv3Title = ViewBindings.findChildViewById(rootView, id);
      if (tv3Title == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayoutCompat. Any other root makes this cast throw
      // ClassCastException after all the lookups have passed.
      return new ActivityGroupOrderSettingBinding((LinearLayoutCompat) rootView, cl0, cl1, cl2, cl3,
          iv0Check, iv1Check, iv2Check, iv3Check, llSpeciallyPerson, binding_rlHeader, tv0Sub,
          tv0Title, tv1Sub, tv1Title, tv2Sub, tv2Title, tv3Sub, tv3Title);
    }
    // id still holds the identifier set just before the failed lookup. For example, a missing
    // tv_2_sub yields a message naming that entry, even though every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
