/*
 * Binds the bank card screen's layout, whose root is a NestedScrollView, to typed fields: a submit
 * button, two card containers, several text views, a plain view, and form rows held as nested
 * bindings. The inflate overloads create the layout and pass it to bind. bind looks up each
 * required child in a fixed sequence, then binds every included row through its own binding class
 * before building the instance. Fields are final and set only by the private constructor. A
 * successful bind therefore yields a binding whose every field refers to a view that existed in
 * the tree at that moment.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

public final class ActivityBindBankCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout cardBank;

  @NonNull
  public final LinearLayout cardPersonal;

  /**
   * The address and ID-type rows use the selector row binding, and the name, number, phone and
   * ID-number rows use the input row binding. Their inner views are reached through these nested
   * objects, not through fields of this class.
   */
  @NonNull
  public final ItemSelectorFieldBinding itemBankAddress;

  @NonNull
  public final ItemInputFieldBinding itemBankName;

  @NonNull
  public final ItemInputFieldBinding itemBankNumber;

  @NonNull
  public final ItemInputFieldBinding itemBankPhoneNumber;

  @NonNull
  public final ItemInputFieldBinding itemIdNumber;

  /**
   * Unlike the other item fields, this one is a bare TextView, found directly by ID and not
   * wrapped in a row binding.
   */
  @NonNull
  public final TextView itemIdTime;

  @NonNull
  public final ItemSelectorFieldBinding itemIdType;

  @NonNull
  public final ItemInputFieldBinding itemName;

  @NonNull
  public final LayoutHeadBarBinding rlHeader;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvUserBankInfo;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Typed only as View, so this field exposes no widget-specific API; callers needing more must
   * cast it.
   */
  @NonNull
  public final View view5;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, which is what makes the
   * non-null annotations hold.
   */
  private ActivityBindBankCardBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnSubmit, @NonNull LinearLayout cardBank,
      @NonNull LinearLayout cardPersonal, @NonNull ItemSelectorFieldBinding itemBankAddress,
      @NonNull ItemInputFieldBinding itemBankName, @NonNull ItemInputFieldBinding itemBankNumber,
      @NonNull ItemInputFieldBinding itemBankPhoneNumber,
      @NonNull ItemInputFieldBinding itemIdNumber, @NonNull TextView itemIdTime,
      @NonNull ItemSelectorFieldBinding itemIdType, @NonNull ItemInputFieldBinding itemName,
      @NonNull LayoutHeadBarBinding rlHeader, @NonNull TextView tvExpireTime,
      @NonNull TextView tvStartTime, @NonNull TextView tvUserBankInfo,
      @NonNull TextView tvUserInfo, @NonNull View view5) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cardBank = cardBank;
    this.cardPersonal = cardPersonal;
    this.itemBankAddress = itemBankAddress;
    this.itemBankName = itemBankName;
    this.itemBankNumber = itemBankNumber;
    this.itemBankPhoneNumber = itemBankPhoneNumber;
    this.itemIdNumber = itemIdNumber;
    this.itemIdTime = itemIdTime;
    this.itemIdType = itemIdType;
    this.itemName = itemName;
    this.rlHeader = rlHeader;
    this.tvExpireTime = tvExpireTime;
    this.tvStartTime = tvStartTime;
    this.tvUserBankInfo = tvUserBankInfo;
    this.tvUserInfo = tvUserInfo;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, and attaching is done manually below. With
    // attachToParent true and a null parent, addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_bind_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindBankCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, only the first in the
      // sequence is named. For example, if both card_bank and tv_user_info are absent, the message
      // reports card_bank.
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.card_bank;
      LinearLayout cardBank = ViewBindings.findChildViewById(rootView, id);
      if (cardBank == null) {
        break missingId;
      }

      id = R.id.card_personal;
      LinearLayout cardPersonal = ViewBindings.findChildViewById(rootView, id);
      if (cardPersonal == null) {
        break missingId;
      }

      id = R.id.item_bank_address;
      View itemBankAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemBankAddress == null) {
        break missingId;
      }
      // Binding an included row can fail on its own if the row lacks its inner views. That failure
      // happens here, before any later ID in this sequence is checked.
      ItemSelectorFieldBinding binding_itemBankAddress = ItemSelectorFieldBinding.bind(itemBankAddress);

      id = R.id.item_bank_name;
      View itemBankName = ViewBindings.findChildViewById(rootView, id);
      if (itemBankName == null) {
        break missingId;
      }
      ItemInputFieldBinding binding_itemBankName = ItemInputFieldBinding.bind(itemBankName);

      id = R.id.item_bank_number;
      View itemBankNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemBankNumber == null) {
        break missingId;
      }
      ItemInputFieldBinding binding_itemBankNumber = ItemInputFieldBinding.bind(itemBankNumber);

      id = R.id.item_bank_phone_number;
      View itemBankPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemBankPhoneNumber == null) {
        break missingId;
      }
      ItemInputFieldBinding binding_itemBankPhoneNumber = ItemInputFieldBinding.bind(itemBankPhoneNumber);

      id = R.id.item_id_number;
      View itemIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemIdNumber == null) {
        break missingId;
      }
      ItemInputFieldBinding binding_itemIdNumber = ItemInputFieldBinding.bind(itemIdNumber);

      id = R.id.item_id_time;
      // Fetched as a TextView, so if the view with this ID has an incompatible type, the
      // assignment fails with a ClassCastException rather than the missing-view message.
      TextView itemIdTime = ViewBindings.findChildViewById(rootView, id);
      if (itemIdTime == null) {
        break missingId;
      }

      id = R.id.item_id_type;
      View itemIdType = ViewBindings.findChildViewById(rootView, id);
      if (itemIdType == null) {
        break missingId;
      }
      ItemSelectorFieldBinding binding_itemIdType = ItemSelectorFieldBinding.bind(itemIdType);

      id = R.id.item_name;
      View itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }
      ItemInputFieldBinding binding_itemName = ItemInputFieldBinding.bind(itemName);

      id = R.id.rl_header;
      View rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_rlHeader = LayoutHeadBarBinding.bind(rlHeader);

      id = R.id.tv_expire_time;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_user_bank_info;
      TextView tvUserBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserBankInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.view5;
      // Any kind of view satisfies this lookup, because it is requested as a plain View.
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException even though
      // every child was found.
      return new ActivityBindBankCardBinding((NestedScrollView) rootView, btnSubmit, cardBank,
          cardPersonal, binding_itemBankAddress, binding_itemBankName, binding_itemBankNumber,
          binding_itemBankPhoneNumber, binding_itemIdNumber, itemIdTime, binding_itemIdType,
          binding_itemName, binding_rlHeader, tvExpireTime, tvStartTime, tvUserBankInfo,
          tvUserInfo, view5);
    }
    // Reached only by a break, so id holds the identifier of the first child that was not found.
    // The full resource name is used so the message names the layout entry, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
