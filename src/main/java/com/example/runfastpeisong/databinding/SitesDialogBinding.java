/*
 * Binds the sites_dialog layout: a LinearLayout root holding a TagSingleSelectView and two
 * TextViews for back and confirm. inflate builds the tree and passes it to bind. bind resolves the
 * three children in order and returns a binding only when all are present, otherwise it throws an
 * exception naming the first absent id.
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
import com.evsatro.views.TagSingleSelectView;
import com.example.runfastpeisong.R;

/**
 * View binding for layout sites_dialog: the relay-site choice sheet.
 */
public final class SitesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed to TagSingleSelectView, so the view with id site_labels must be that class
   * or one of its subclasses. Otherwise the typed lookup in bind fails.
   */
  @NonNull
  public final TagSingleSelectView siteLabels;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvConfirm;

  private SitesDialogBinding(@NonNull LinearLayout rootView, @NonNull TagSingleSelectView siteLabels, @NonNull TextView tvBack, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.siteLabels = siteLabels;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SitesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SitesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only gives the root the parent's layout params. Attaching is done
    // afterwards, and only when attachToParent is true, with a non-null parent.
    View root = inflater.inflate(R.layout.sites_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SitesDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order site_labels, tv_back, tv_confirm, with id updated before each one.
    // If tv_back is absent, the message names tv_back and tv_confirm is never looked up.
    missingId: {
      id = R.id.site_labels;
      TagSingleSelectView siteLabels = ViewBindings.findChildViewById(rootView, id);
      if (siteLabels == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new SitesDialogBinding((LinearLayout) rootView, siteLabels, tvBack, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
