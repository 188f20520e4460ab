/*
 * Holds typed references to the body text, image and title of the item_home_resource_image layout
 * under a ConstraintLayout root. bind finds them in the order bodyText, image, title and stops at
 * the first one that is missing.
 */
package com.renvovia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.home.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ItemHomeResourceImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Private, and only bind calls it, after all three children are found.
   */
  private ItemHomeResourceImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyText, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeResourceImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeResourceImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added by hand when attachToParent is true, in which
    // case parent must not be null.
    View root = inflater.inflate(R.layout.item_home_resource_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeResourceImageBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The layout id is bodyText in camel case, and this name must match the layout exactly.
      id = R.id.bodyText;
      TextView bodyText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (image == null) {
        break missingId;
      }

      // Example: with bodyText and image present but title absent, id is title when the break
      // runs, and the message names it.
      id = R.id.title;
      TextView title = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ItemHomeResourceImageBinding((ConstraintLayout) rootView, bodyText, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
