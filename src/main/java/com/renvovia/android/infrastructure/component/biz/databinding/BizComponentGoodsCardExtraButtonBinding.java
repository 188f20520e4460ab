/*
 * Binds a small extra-button layout, rooted in a ConstraintLayout, to its icon ImageView and label
 * TextView. Both inflate overloads inflate the layout detached and pass its root to bind. bind
 * finds the two children by id and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.util.ViewUtils;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

public final class BizComponentGoodsCardExtraButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView extraButtonIcon;

  @NonNull
  public final TextView extraButtonText;

  private BizComponentGoodsCardExtraButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView extraButtonIcon, @NonNull TextView extraButtonText) {
    this.rootView = rootView;
    this.extraButtonIcon = extraButtonIcon;
    this.extraButtonText = extraButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentGoodsCardExtraButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentGoodsCardExtraButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root for bind, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.biz_component_goods_card_extra_button, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentGoodsCardExtraButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked before the text, so a layout lacking both reports extra_button_icon.
      id = R.id.extra_button_icon;
      ImageView extraButtonIcon = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (extraButtonIcon == null) {
        break missingId;
      }

      id = R.id.extra_button_text;
      TextView extraButtonText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (extraButtonText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BizComponentGoodsCardExtraButtonBinding((ConstraintLayout) rootView,
          extraButtonIcon, extraButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
