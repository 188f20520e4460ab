/*
 * Inflates kus_item_kb_category_description and binds its one description TextView, keeping it
 * with the LinearLayout root; nothing in the binding changes once it is built.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kustomer.ui.R;

import app.ui.util.ViewUtils;

/**
 * The description shown above a category's entries.
 */
public final class KusItemKbCategoryDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  private KusItemKbCategoryDescriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemKbCategoryDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree with no parent, so no layout params from a container are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemKbCategoryDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kus_item_kb_category_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemKbCategoryDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // If the description view is absent, the break lands on the exception lines with id equal to
    // R.id.description, the only id this bind checks.
    missingId: {
      id = R.id.description;
      TextView description = ViewUtils.findChildViewById(id, rootView);
      if (description == null) {
        break missingId;
      }

      return new KusItemKbCategoryDescriptionBinding((LinearLayout) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resolved resource name, so a layout without the view
    // fails here at bind time rather than when the field is used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
