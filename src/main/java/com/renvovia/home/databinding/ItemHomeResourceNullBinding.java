/*
 * Wraps the item_home_resource_null layout. The binding references no child views, only its
 * ConstraintLayout root.
 */
package com.renvovia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.home.R;

import androidx.viewbinding.ViewBinding;

public final class ItemHomeResourceNullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemHomeResourceNullBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeResourceNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeResourceNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. attachToParent true adds the root to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_home_resource_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeResourceNullBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root itself, and a null root throws
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHomeResourceNullBinding((ConstraintLayout) rootView);
  }
}
