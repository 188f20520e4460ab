/*
 * Binds a layout whose only view is a CheckBox, so the root itself is the checkbox. inflate
 * creates it from R.layout.kus_item_csat_checkbox_option, and bind casts the given view instead of
 * searching for a child.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kustomer.ui.R;

public final class KusItemCsatCheckboxOptionBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  /**
   * Same object as the root, exposed under its own name so callers need not go through getRoot.
   */
  @NonNull
  public final CheckBox checkbox;

  private KusItemCsatCheckboxOptionBinding(@NonNull CheckBox rootView,
      @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  // ViewBinding-compatibility: backing getter for interface ViewBinding
  @NonNull
  @Override
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemCsatCheckboxOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemCsatCheckboxOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kus_item_csat_checkbox_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemCsatCheckboxOptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the root is the checkbox. A view of any other type fails here
    // with ClassCastException, so bind has no missing-id message.
    CheckBox checkbox = (CheckBox) rootView;

    return new KusItemCsatCheckboxOptionBinding((CheckBox) rootView, checkbox);
  }
}
