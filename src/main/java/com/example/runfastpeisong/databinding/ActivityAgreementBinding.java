/*
 * Binds the agreement screen's layout: inflate builds it, bind finds the included head bar and the
 * web view, and the private constructor keeps them with the root. The head is found as a plain
 * View and handed to LayoutHeadBarBinding.bind, so its children are reached through that nested
 * binding.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Holds the views of activity_agreement so callers look them up once.
 * Once an instance exists, every field is non-null.
 */
public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final WebView webView;

  private ActivityAgreementBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadBarBinding head, @NonNull WebView webView) {
    this.rootView = rootView;
    this.head = head;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root, which bind needs as a
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // head is checked first, so if both views are absent the error names head.
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Wraps the included bar in its own binding type; the field head holds this wrapper, not the
      // raw view.
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityAgreementBinding((LinearLayout) rootView, binding_head, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
