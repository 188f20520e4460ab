/*
 * Holds a typed reference to the more container inside the item_home_resource_more layout, whose
 * root is a ConstraintLayout. bind requires that child, so a built binding always has more set.
 */
package com.renvovia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.home.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ItemHomeResourceMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout more;

  /**
   * Private, and bind is the only path that creates it.
   */
  private ItemHomeResourceMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout more) {
    this.rootView = rootView;
    this.more = more;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeResourceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeResourceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. addView runs only when attachToParent is true, and then it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_resource_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeResourceMoreBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // This is the only lookup, so id names more whenever the error path runs.
      id = R.id.more;
      FrameLayout more = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (more == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout root, while more is a FrameLayout child.
      return new ItemHomeResourceMoreBinding((ConstraintLayout) rootView, more);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
