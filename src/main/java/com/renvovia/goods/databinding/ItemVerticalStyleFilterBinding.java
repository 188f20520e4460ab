/*
 * Gives typed access to the item_vertical_style_filter layout, whose LinearLayout root carries a
 * circular image and a style name text. Inflating goes through the two-argument-free or
 * three-argument inflate, and both hand the inflated root to bind. bind checks each child id in
 * turn and builds the binding only when both are present. Otherwise it throws with the name of the
 * missing id.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;
import com.renvovia.business.widget.RenvoviaCircleImageView;
import com.renvovia.goods.R;

/**
 * Binding for item_vertical_style_filter.
 */
public final class ItemVerticalStyleFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoviaCircleImageView ivStyleImage;

  @NonNull
  public final TextView tvStyleName;

  /**
   * Kept private so instances come only from bind, after both child views have been found and
   * cast.
   */
  private ItemVerticalStyleFilterBinding(@NonNull LinearLayout rootView, @NonNull RenvoviaCircleImageView ivStyleImage, @NonNull TextView tvStyleName) {
    this.rootView = rootView;
    this.ivStyleImage = ivStyleImage;
    this.tvStyleName = tvStyleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Covariant override of ViewBinding.getRoot, so callers receive the LinearLayout without
    // casting.
    return rootView;
  }

  @NonNull
  public static ItemVerticalStyleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerticalStyleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value equal to the layout root even when a parent
    // is given; the manual addView below then attaches it if asked.
    View root = inflater.inflate(R.layout.item_vertical_style_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in field order; the first missing one raises a NullPointerException. */
  @NonNull
  public static ItemVerticalStyleFilterBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the return to the shared throw, with id holding
    // the id of the view that was not found.
    missingId: {
      id = R.id.iv_style_image;
      RenvoviaCircleImageView ivStyleImage = (RenvoviaCircleImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivStyleImage == null) {
        break missingId;
      }

      id = R.id.tv_style_name;
      TextView tvStyleName = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvStyleName == null) {
        break missingId;
      }

      // Casting rootView needs the layout's top element to be a LinearLayout; a different root
      // type fails here with ClassCastException.
      return new ItemVerticalStyleFilterBinding((LinearLayout) rootView, ivStyleImage, tvStyleName);
    }
    // getResourceName turns the int id into its package:type/entry text, so a missing image yields
    // a message ending in id/iv_style_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
