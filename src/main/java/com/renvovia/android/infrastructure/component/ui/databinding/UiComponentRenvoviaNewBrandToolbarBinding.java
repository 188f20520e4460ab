/*
 * Wraps the brand toolbar layout so callers reach its left icon, right icon, right container, an
 * unread-dot image, a filter count text and a title through typed fields. Both inflate overloads
 * end in bind, which finds each child, casts it to its field type and builds the instance once;
 * the fields are final after that. The root is a RelativeLayout, unlike the search toolbar's
 * LinearLayout.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;
import com.renvovia.android.infrastructure.component.ui.R;

/**
 * Binding for ui_component_renvovia_new_brand_toolbar.
 */
public final class UiComponentRenvoviaNewBrandToolbarBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a RelativeLayout, so callers get its layout type
   * without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivToolbarLeft;

  @NonNull
  public final ImageView ivToolbarRight;

  @NonNull
  public final LinearLayout ivToolbarRightContainer;

  @NonNull
  public final ImageView ivToolbarRightUnreadDot;

  @NonNull
  public final TextView tvFilterNum;

  @NonNull
  public final TextView tvToolbarTitle;

  private UiComponentRenvoviaNewBrandToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivToolbarLeft, @NonNull ImageView ivToolbarRight, @NonNull LinearLayout ivToolbarRightContainer, @NonNull ImageView ivToolbarRightUnreadDot, @NonNull TextView tvFilterNum, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivToolbarLeft = ivToolbarLeft;
    this.ivToolbarRight = ivToolbarRight;
    this.ivToolbarRightContainer = ivToolbarRightContainer;
    this.ivToolbarRightUnreadDot = ivToolbarRightUnreadDot;
    this.tvFilterNum = tvFilterNum;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiComponentRenvoviaNewBrandToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiComponentRenvoviaNewBrandToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the parent, when given, only supplies layout params; attaching
    // happens in the next step, and attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.ui_component_renvovia_new_brand_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in field order; the first missing one raises a NullPointerException. */
  @NonNull
  public static UiComponentRenvoviaNewBrandToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried; the return at its end is reached only when all six children are found.
    missingId: {
      id = R.id.iv_toolbar_left;
      ImageView ivToolbarLeft = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivToolbarLeft == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_right;
      ImageView ivToolbarRight = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivToolbarRight == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_right_container;
      LinearLayout ivToolbarRightContainer = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (ivToolbarRightContainer == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_right_unread_dot;
      ImageView ivToolbarRightUnreadDot = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivToolbarRightUnreadDot == null) {
        break missingId;
      }

      id = R.id.tv_filter_num;
      TextView tvFilterNum = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvFilterNum == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // A top view that is not a RelativeLayout throws ClassCastException at this cast; the child
      // casts above fail the same way on a type mismatch.
      return new UiComponentRenvoviaNewBrandToolbarBinding((RelativeLayout) rootView, ivToolbarLeft, ivToolbarRight, ivToolbarRightContainer, ivToolbarRightUnreadDot, tvFilterNum, tvToolbarTitle);
    }
    // getResourceName gives the package:type/name form of the missing id for the message; for
    // example, a layout without tv_filter_num reports that id after the first four lookups
    // succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
