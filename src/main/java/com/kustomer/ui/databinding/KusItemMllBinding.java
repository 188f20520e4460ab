/*
 * Inflates kus_item_mll and binds a TextView and an ImageView found under its LinearLayout root,
 * exposing them as the final fields itemText and rightIcon.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kustomer.ui.R;

import app.ui.util.ViewUtils;

/**
 * One option of a multi-level list: its name, and an arrow when it has sub-options.
 */
public final class KusItemMllBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; the cast in bind requires the layout's root to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final ImageView rightIcon;

  private KusItemMllBinding(@NonNull LinearLayout rootView, @NonNull TextView itemText, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.rightIcon = rightIcon;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemMllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemMllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; whether the row joins parent is decided by
    // attachToParent and the addView call that follows.
    View root = inflater.inflate(R.layout.kus_item_mll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups for both inflate overloads, so a missing view surfaces from inflate as
    // the same exception.
    return bind(root);
  }

  @NonNull
  public static KusItemMllBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a null result, the code after the block can
    // report whether item_text or right_icon was absent.
    missingId: {
      id = R.id.item_text;
      TextView itemText = ViewUtils.findChildViewById(id, rootView);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewUtils.findChildViewById(id, rootView);
      if (rightIcon == null) {
        break missingId;
      }

      return new KusItemMllBinding((LinearLayout) rootView, itemText, rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
