/*
 * Binds the check-multi-team layout: bind looks up the back button and the tel text view, in that
 * order, and the private constructor stores them with the root. inflate builds the layout and
 * hands its root to bind, so both entry points give a binding whose two views are present.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Holds the views of activity_check_multi_team so callers look them up once.
 * Once an instance exists, every field is non-null.
 */
public final class ActivityCheckMultiTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView tvTel;

  private ActivityCheckMultiTeamBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvTel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTel = tvTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckMultiTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckMultiTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so it returns this layout's root, not parent; the
    // manual addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_check_multi_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckMultiTeamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_back must be an ImageButton and tv_tel a TextView; a view of another type under either
      // id throws ClassCastException instead of the missing-view error.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      return new ActivityCheckMultiTeamBinding((LinearLayout) rootView, btnBack, tvTel);
    }
    // If btn_back is missing, tv_tel is never looked up, so the message names only btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
