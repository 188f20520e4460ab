/*
 * Binds the details_item_goods_no_found layout to typed fields: a RenvoviaPrimaryButton, an icon,
 * a text view, and the LinearLayout root exposed a second time as its own field. Both inflate
 * overloads end in bind. bind checks three child ids in order and throws, naming the id, on the
 * first that comes back null. The root field needs no lookup.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class DetailsItemGoodsNoFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoviaPrimaryButton detailGoodsNoFoundBtn;

  @NonNull
  public final ImageView detailGoodsNoFoundIcon;

  /**
   * Not a child view: bind assigns the root itself here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final LinearLayout detailGoodsNoFoundRoot;

  @NonNull
  public final TextView detailGoodsNoFoundText;

  private DetailsItemGoodsNoFoundBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoviaPrimaryButton detailGoodsNoFoundBtn,
      @NonNull ImageView detailGoodsNoFoundIcon, @NonNull LinearLayout detailGoodsNoFoundRoot,
      @NonNull TextView detailGoodsNoFoundText) {
    this.rootView = rootView;
    this.detailGoodsNoFoundBtn = detailGoodsNoFoundBtn;
    this.detailGoodsNoFoundIcon = detailGoodsNoFoundIcon;
    this.detailGoodsNoFoundRoot = detailGoodsNoFoundRoot;
    this.detailGoodsNoFoundText = detailGoodsNoFoundText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemGoodsNoFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemGoodsNoFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. The root is attached by addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.details_item_goods_no_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemGoodsNoFoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_goods_no_found_btn;
      RenvoviaPrimaryButton detailGoodsNoFoundBtn = (RenvoviaPrimaryButton) c_2.j(id, rootView);
      if (detailGoodsNoFoundBtn == null) {
        break missingId;
      }

      id = R.id.detail_goods_no_found_icon;
      ImageView detailGoodsNoFoundIcon = (ImageView) c_2.j(id, rootView);
      if (detailGoodsNoFoundIcon == null) {
        break missingId;
      }

      // No lookup or null check is done here: the root is simply cast. A root that is not a
      // LinearLayout throws ClassCastException at this point, before the text id is checked.
      LinearLayout detailGoodsNoFoundRoot = (LinearLayout) rootView;

      id = R.id.detail_goods_no_found_text;
      TextView detailGoodsNoFoundText = (TextView) c_2.j(id, rootView);
      if (detailGoodsNoFoundText == null) {
        break missingId;
      }

      return new DetailsItemGoodsNoFoundBinding((LinearLayout) rootView, detailGoodsNoFoundBtn,
          detailGoodsNoFoundIcon, detailGoodsNoFoundRoot, detailGoodsNoFoundText);
    }
    // id still holds whichever of the three child ids failed, and getResourceName turns it into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
