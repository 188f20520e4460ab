/*
 * Binds the list_category_item_first layout, a FrameLayout root holding one TextView, and gives
 * typed access to both. Both inflate paths feed bind, which either returns a binding with the text
 * view or throws a NullPointerException naming the missing id.
 */
package com.renvovia.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.category.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ListCategoryItemFirstBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstItem;

  private ListCategoryItemFirstBinding(@NonNull FrameLayout rootView, @NonNull TextView firstItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCategoryItemFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCategoryItemFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached. If attachToParent is true the parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.list_category_item_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCategoryItemFirstBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, reports its id.
    int id;
    // A break skips the return and lands on the throw with id set to first_item.
    missingId: {
      id = R.id.first_item;
      TextView firstItem = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (firstItem == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other root type throws ClassCastException.
      return new ListCategoryItemFirstBinding((FrameLayout) rootView, firstItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
