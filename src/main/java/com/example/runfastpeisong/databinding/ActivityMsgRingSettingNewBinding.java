/*
 * Holds typed references to the eighteen required children of activity_msg_ring_setting_new: two
 * LinearLayout containers, an included header bar, thirteen TextView fields and two SwitchCompat
 * fields. bind looks them up one by one in field order, creating the header binding as soon as its
 * view is found, and throws at the first ID that is absent. inflate only builds the tree and hands
 * it to bind. Every field is assigned once in the private constructor and is final.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Holds the views of activity_msg_ring_setting_new so callers look them up once.
 * Once an instance exists, every field is non-null.
 */
public final class ActivityMsgRingSettingNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clPushAliasSetting;

  @NonNull
  public final LinearLayout clPushSetting;

  @NonNull
  public final LayoutHeadBarBinding rlHeader;

  /**
   * Though prefixed switch, this field and most of its neighbours are TextView. Only
   * switchGroupSpeak and switchZhipaiSpeak are SwitchCompat, so only those two have the isChecked
   * and setChecked methods that CompoundButton provides.
   */
  @NonNull
  public final TextView switchAcceptVoice;

  @NonNull
  public final TextView switchC10;

  @NonNull
  public final TextView switchC11;

  @NonNull
  public final TextView switchC17;

  @NonNull
  public final TextView switchC18;

  @NonNull
  public final TextView switchC21;

  @NonNull
  public final TextView switchC22;

  @NonNull
  public final TextView switchC2c7;

  @NonNull
  public final TextView switchC3;

  /**
   * SwitchCompat is the AppCompat toggle widget, and it inherits its checked state from
   * CompoundButton.
   */
  @NonNull
  public final SwitchCompat switchGroupSpeak;

  @NonNull
  public final TextView switchGroupVoice;

  @NonNull
  public final SwitchCompat switchZhipaiSpeak;

  @NonNull
  public final TextView tvAliasStatus;

  @NonNull
  public final TextView tvPushStatus;

  @NonNull
  public final TextView tvSpeakInfo;

  /**
   * The argument order matches the field order, and bind passes its lookups by position. Since
   * most parameters share the type TextView, reordering them would swap views without any compile
   * error.
   */
  private ActivityMsgRingSettingNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clPushAliasSetting, @NonNull LinearLayout clPushSetting, @NonNull LayoutHeadBarBinding rlHeader, @NonNull TextView switchAcceptVoice, @NonNull TextView switchC10, @NonNull TextView switchC11, @NonNull TextView switchC17, @NonNull TextView switchC18, @NonNull TextView switchC21, @NonNull TextView switchC22, @NonNull TextView switchC2c7, @NonNull TextView switchC3, @NonNull SwitchCompat switchGroupSpeak, @NonNull TextView switchGroupVoice, @NonNull SwitchCompat switchZhipaiSpeak, @NonNull TextView tvAliasStatus, @NonNull TextView tvPushStatus, @NonNull TextView tvSpeakInfo) {
    this.rootView = rootView;
    this.clPushAliasSetting = clPushAliasSetting;
    this.clPushSetting = clPushSetting;
    this.rlHeader = rlHeader;
    this.switchAcceptVoice = switchAcceptVoice;
    this.switchC10 = switchC10;
    this.switchC11 = switchC11;
    this.switchC17 = switchC17;
    this.switchC18 = switchC18;
    this.switchC21 = switchC21;
    this.switchC22 = switchC22;
    this.switchC2c7 = switchC2c7;
    this.switchC3 = switchC3;
    this.switchGroupSpeak = switchGroupSpeak;
    this.switchGroupVoice = switchGroupVoice;
    this.switchZhipaiSpeak = switchZhipaiSpeak;
    this.tvAliasStatus = tvAliasStatus;
    this.tvPushStatus = tvPushStatus;
    this.tvSpeakInfo = tvSpeakInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgRingSettingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgRingSettingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation happens detached. Attaching is done by hand just after, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_msg_ring_setting_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgRingSettingNewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the failing view. Example:
    // if every view through switch_c22 is found but switch_c2c7 is not, id is R.id.switch_c2c7,
    // and the thrown message carries that resource's name; switch_c3 and later IDs are never
    // searched.
    missingId: {
      id = R.id.cl_push_alias_setting;
      LinearLayout clPushAliasSetting = ViewBindings.findChildViewById(rootView, id);
      if (clPushAliasSetting == null) {
        break missingId;
      }

      id = R.id.cl_push_setting;
      LinearLayout clPushSetting = ViewBindings.findChildViewById(rootView, id);
      if (clPushSetting == null) {
        break missingId;
      }

      id = R.id.rl_header;
      View rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }
      // The found view is passed to LayoutHeadBarBinding.bind, and only the returned binding is
      // kept. This step runs before switch_accept_voice is searched.
      LayoutHeadBarBinding binding_rlHeader = LayoutHeadBarBinding.bind(rlHeader);

      id = R.id.switch_accept_voice;
      TextView switchAcceptVoice = ViewBindings.findChildViewById(rootView, id);
      if (switchAcceptVoice == null) {
        break missingId;
      }

      id = R.id.switch_c10;
      TextView switchC10 = ViewBindings.findChildViewById(rootView, id);
      if (switchC10 == null) {
        break missingId;
      }

      id = R.id.switch_c11;
      TextView switchC11 = ViewBindings.findChildViewById(rootView, id);
      if (switchC11 == null) {
        break missingId;
      }

      id = R.id.switch_c17;
      TextView switchC17 = ViewBindings.findChildViewById(rootView, id);
      if (switchC17 == null) {
        break missingId;
      }

      id = R.id.switch_c18;
      TextView switchC18 = ViewBindings.findChildViewById(rootView, id);
      if (switchC18 == null) {
        break missingId;
      }

      id = R.id.switch_c21;
      TextView switchC21 = ViewBindings.findChildViewById(rootView, id);
      if (switchC21 == null) {
        break missingId;
      }

      id = R.id.switch_c22;
      TextView switchC22 = ViewBindings.findChildViewById(rootView, id);
      if (switchC22 == null) {
        break missingId;
      }

      id = R.id.switch_c2c7;
      TextView switchC2c7 = ViewBindings.findChildViewById(rootView, id);
      if (switchC2c7 == null) {
        break missingId;
      }

      id = R.id.switch_c3;
      TextView switchC3 = ViewBindings.findChildViewById(rootView, id);
      if (switchC3 == null) {
        break missingId;
      }

      id = R.id.switch_group_speak;
      // The generic findChildViewById infers SwitchCompat from the variable's type. A view of an
      // unrelated class under this ID fails with ClassCastException rather than returning null.
      SwitchCompat switchGroupSpeak = ViewBindings.findChildViewById(rootView, id);
      if (switchGroupSpeak == null) {
        break missingId;
      }

      id = R.id.switch_group_voice;
      TextView switchGroupVoice = ViewBindings.findChildViewById(rootView, id);
      if (switchGroupVoice == null) {
        break missingId;
      }

      id = R.id.switch_zhipai_speak;
      SwitchCompat switchZhipaiSpeak = ViewBindings.findChildViewById(rootView, id);
      if (switchZhipaiSpeak == null) {
        break missingId;
      }

      id = R.id.tv_alias_status;
      TextView tvAliasStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAliasStatus == null) {
        break missingId;
      }

      id = R.id.tv_push_status;
      TextView tvPushStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPushStatus == null) {
        break missingId;
      }

      id = R.id.tv_speak_info;
      TextView tvSpeakInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakInfo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and that same object is what getRoot
      // returns.
      return new ActivityMsgRingSettingNewBinding((LinearLayout) rootView, clPushAliasSetting, clPushSetting, binding_rlHeader, switchAcceptVoice, switchC10, switchC11, switchC17, switchC18, switchC21, switchC22, switchC2c7, switchC3, switchGroupSpeak, switchGroupVoice, switchZhipaiSpeak, tvAliasStatus, tvPushStatus, tvSpeakInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as a NullPointerException, so callers that want to handle a failed
    // bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
