/*
 * Binds the activity_deposit_protocol layout: a header include and a content text view under a
 * LinearLayout root. bind finds the include's view and wraps it with LayoutHeadBarBinding.bind,
 * then finds the text view. It throws with the missing id's name if either lookup returns null.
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

public final class ActivityDepositProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The header is exposed as a binding of its own, so its children are reached through head rather
   * than through this class.
   */
  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final TextView tvContent;

  private ActivityDepositProtocolBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadBarBinding head, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.head = head;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root has no container layout params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deposit_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositProtocolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.head;
      // Looked up as a plain View because the include's root is handed straight on to
      // LayoutHeadBarBinding.bind.
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; it is reached only after both
      // lookups succeeded.
      return new ActivityDepositProtocolBinding((LinearLayout) rootView, binding_head, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
