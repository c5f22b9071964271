/*
 * Binds the layout_no_order layout: a FrameLayout root around a single LinearLayout. inflate
 * creates the tree and passes it to bind. bind looks up ll_no_order and either returns a binding
 * holding both views or throws an exception naming that id.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * View binding for layout layout_no_order: the empty-list placeholder.
 */
public final class LayoutNoOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llNoOrder;

  private LayoutNoOrderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llNoOrder) {
    this.rootView = rootView;
    this.llNoOrder = llNoOrder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take the parent's layout
    // params. The add then happens only when attachToParent is true, and a null parent in that
    // case throws.
    View root = inflater.inflate(R.layout.layout_no_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoOrderBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs, so a break can only come from ll_no_order, and the message always
    // names that id.
    missingId: {
      id = R.id.ll_no_order;
      LinearLayout llNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (llNoOrder == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutNoOrderBinding((FrameLayout) rootView, llNoOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
