/*
 * Exposes the views of activity_map_search_address (a search Button, a keyword EditText, a header
 * bar and an address ListView) through one object built by bind. inflate creates the tree,
 * optionally adds it to a parent, then binds it. bind finds the four IDs in order and throws if
 * any is absent.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Holds the views of activity_map_search_address so callers look them up once.
 * Once an instance exists, every field is non-null.
 */
public final class ActivityMapSearchAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final ListView lvAddress;

  private ActivityMapSearchAddressBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch, @NonNull EditText etKeyword, @NonNull LayoutHeadBarBinding head, @NonNull ListView lvAddress) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etKeyword = etKeyword;
    this.head = head;
    this.lvAddress = lvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map_search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSearchAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: btn_search, et_keyword, head, lv_address. If both et_keyword and
    // lv_address are missing, the message names only et_keyword, because the block is left at the
    // first failure.
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_keyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Only head goes through a nested binding. The other three are stored as the view objects
      // that were found.
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.lv_address;
      ListView lvAddress = ViewBindings.findChildViewById(rootView, id);
      if (lvAddress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and getRoot later returns this same object.
      return new ActivityMapSearchAddressBinding((LinearLayout) rootView, btnSearch, etKeyword, binding_head, lvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
