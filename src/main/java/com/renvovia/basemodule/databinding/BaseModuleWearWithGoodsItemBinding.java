/*
 * Holds references to the views of a goods item layout rooted in a ConstraintLayout: three
 * TextViews, three ImageViews and a FrameLayout. inflate builds the tree from
 * base_module_wear_with_goods_item and hands it to bind. bind finds each child by its wear_with_
 * id before the private constructor stores them. A missing child makes bind throw rather than
 * return a partly filled binding.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BaseModuleWearWithGoodsItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names do not match the ids. This one is looked up as R.id.wear_with_add, and each
   * following field pairs with the wear_with_ id that has the matching suffix, such as
   * tordeRaPriceShow with wear_with_price_show.
   */
  @NonNull
  public final TextView tordeRaAdd;

  @NonNull
  public final TextView tordeRaDiscount;

  @NonNull
  public final ImageView tordeRaFavorite;

  /**
   * The only container among the children. A view of another type under wear_with_goods_frame
   * fails the cast in bind.
   */
  @NonNull
  public final FrameLayout tordeRaGoodsFrame;

  @NonNull
  public final ImageView tordeRaGoodsImage;

  @NonNull
  public final TextView tordeRaPriceOriginal;

  @NonNull
  public final TextView tordeRaPriceShow;

  @NonNull
  public final ImageView tordeRaVipImage;

  private BaseModuleWearWithGoodsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tordeRaAdd, @NonNull TextView tordeRaDiscount,
      @NonNull ImageView tordeRaFavorite, @NonNull FrameLayout tordeRaGoodsFrame,
      @NonNull ImageView tordeRaGoodsImage, @NonNull TextView tordeRaPriceOriginal,
      @NonNull TextView tordeRaPriceShow, @NonNull ImageView tordeRaVipImage) {
    this.rootView = rootView;
    this.tordeRaAdd = tordeRaAdd;
    this.tordeRaDiscount = tordeRaDiscount;
    this.tordeRaFavorite = tordeRaFavorite;
    this.tordeRaGoodsFrame = tordeRaGoodsFrame;
    this.tordeRaGoodsImage = tordeRaGoodsImage;
    this.tordeRaPriceOriginal = tordeRaPriceOriginal;
    this.tordeRaPriceShow = tordeRaPriceShow;
    this.tordeRaVipImage = tordeRaVipImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups follow field order, and only the first absent id is reported even if several are
   * missing. tordeRaGoodsFrame must be a FrameLayout and the root a ConstraintLayout, or the
   * casts throw ClassCastException.
   */
  @NonNull
  public static BaseModuleWearWithGoodsItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // A null at any step jumps past the return to the exception, with id naming the view that was
    // not found.
    missingId: {
      id = R.id.wear_with_add;
      TextView tordeRaAdd = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tordeRaAdd == null) {
        break missingId;
      }

      id = R.id.wear_with_discount;
      TextView tordeRaDiscount = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tordeRaDiscount == null) {
        break missingId;
      }

      id = R.id.wear_with_favorite;
      ImageView tordeRaFavorite = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (tordeRaFavorite == null) {
        break missingId;
      }

      id = R.id.wear_with_goods_frame;
      FrameLayout tordeRaGoodsFrame = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (tordeRaGoodsFrame == null) {
        break missingId;
      }

      id = R.id.wear_with_goods_image;
      ImageView tordeRaGoodsImage = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (tordeRaGoodsImage == null) {
        break missingId;
      }

      id = R.id.wear_with_price_original;
      TextView tordeRaPriceOriginal = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tordeRaPriceOriginal == null) {
        break missingId;
      }

      id = R.id.wear_with_price_show;
      TextView tordeRaPriceShow = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tordeRaPriceShow == null) {
        break missingId;
      }

      id = R.id.wear_with_vip_image;
      ImageView tordeRaVipImage = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (tordeRaVipImage == null) {
        break missingId;
      }

      // The root is cast only here, so a missing child is reported before a wrong root type.
      return new BaseModuleWearWithGoodsItemBinding((ConstraintLayout) rootView, tordeRaAdd,
          tordeRaDiscount, tordeRaFavorite, tordeRaGoodsFrame, tordeRaGoodsImage,
          tordeRaPriceOriginal, tordeRaPriceShow, tordeRaVipImage);
    }
    // getResourceName turns the int id into a readable name, for example one ending in
    // id/wear_with_price_show when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BaseModuleWearWithGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller adds the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseModuleWearWithGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the layout's own root. Attaching
    // through the inflater would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.base_module_wear_with_goods_item, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
