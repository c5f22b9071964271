/*
 * Binds fragment_theme_ui_default, whose LinearLayout root holds an ll_bottom LinearLayout and
 * three custom views of the home package. bind finds ll_bottom, view_main_bottom,
 * view_main_content and view_main_top in that order, and calls the private constructor only when
 * all four exist. Callers use either inflate overload or bind on a root they inflated themselves;
 * each path returns a fully populated binding or throws.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsatro.views.home.HomeBottomView;
import com.evsatro.views.home.HomeContentView;
import com.evsatro.views.home.HomeTopView;
import com.example.runfastpeisong.R;

/**
 * Holds the views of fragment_theme_ui_default: the home screen's top bar, content and bottom bar.
 */
public final class FragmentThemeUiDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final HomeBottomView viewMainBottom;

  @NonNull
  public final HomeContentView viewMainContent;

  @NonNull
  public final HomeTopView viewMainTop;

  /**
   * Reached only from bind, so every argument has already passed its null check.
   */
  private FragmentThemeUiDefaultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull HomeBottomView viewMainBottom, @NonNull HomeContentView viewMainContent,
      @NonNull HomeTopView viewMainTop) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.viewMainBottom = viewMainBottom;
    this.viewMainContent = viewMainContent;
    this.viewMainTop = viewMainTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeUiDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeUiDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take layout params from it without being
    // attached by the inflater.
    View root = inflater.inflate(R.layout.fragment_theme_ui_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeUiDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.view_main_bottom;
      // A view with this id that is not a HomeBottomView fails with ClassCastException at this
      // assignment, not with the missing-id exception.
      HomeBottomView viewMainBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewMainBottom == null) {
        break missingId;
      }

      id = R.id.view_main_content;
      HomeContentView viewMainContent = ViewBindings.findChildViewById(rootView, id);
      if (viewMainContent == null) {
        break missingId;
      }

      id = R.id.view_main_top;
      HomeTopView viewMainTop = ViewBindings.findChildViewById(rootView, id);
      if (viewMainTop == null) {
        break missingId;
      }

      return new FragmentThemeUiDefaultBinding((LinearLayout) rootView, llBottom, viewMainBottom,
          viewMainContent, viewMainTop);
    }
    // Only the first missing id is reported, since the block is left at the first null. For
    // example, both bottom views absent yields a message ending in id/ll_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
