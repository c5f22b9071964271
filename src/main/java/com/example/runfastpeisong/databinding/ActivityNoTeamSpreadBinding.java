/*
 * Binds the four required children of activity_no_team_spread (an included header bar and three
 * TextViews) into one object. inflate produces the view tree, adds it to parent only on request,
 * and calls bind. bind searches rl_header, tv_spread_name, tv_spread_tel and tv_tel in turn and
 * throws NullPointerException naming the first one that is absent.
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
 * Holds the views of activity_no_team_spread so callers look them up once.
 * Once an instance exists, every field is non-null.
 */
public final class ActivityNoTeamSpreadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the result of LayoutHeadBarBinding.bind on the rl_header view, rather than the view
   * itself.
   */
  @NonNull
  public final LayoutHeadBarBinding rlHeader;

  @NonNull
  public final TextView tvSpreadName;

  @NonNull
  public final TextView tvSpreadTel;

  @NonNull
  public final TextView tvTel;

  private ActivityNoTeamSpreadBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadBarBinding rlHeader, @NonNull TextView tvSpreadName, @NonNull TextView tvSpreadTel, @NonNull TextView tvTel) {
    this.rootView = rootView;
    this.rlHeader = rlHeader;
    this.tvSpreadName = tvSpreadName;
    this.tvSpreadTel = tvSpreadTel;
    this.tvTel = tvTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoTeamSpreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoTeamSpreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater.inflate returns the parent instead of the new root when asked to attach.
    // Inflating with false and adding afterwards guarantees that bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_no_team_spread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoTeamSpreadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_header;
      View rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_rlHeader = LayoutHeadBarBinding.bind(rlHeader);

      id = R.id.tv_spread_name;
      TextView tvSpreadName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpreadName == null) {
        break missingId;
      }

      id = R.id.tv_spread_tel;
      TextView tvSpreadTel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpreadTel == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      // The cast fixes the root type. If the top view of activity_no_team_spread is not a
      // LinearLayout, bind throws ClassCastException after all four lookups have succeeded.
      return new ActivityNoTeamSpreadBinding((LinearLayout) rootView, binding_rlHeader, tvSpreadName, tvSpreadTel, tvTel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
