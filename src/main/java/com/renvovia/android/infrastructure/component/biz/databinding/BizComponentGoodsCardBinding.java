/*
 * Binds a goods card layout to typed references for its fifteen children, including several custom
 * card widgets, a price container and a ViewStub. The layout is inflated straight into a
 * caller-supplied container, and bind then runs against that container, so getRoot returns the
 * caller's view rather than a root of the layout's own. bind resolves the children by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.util.ViewUtils;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardColorView;
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardImageView;
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardPromotionView;
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardSimpleTitleView;
import com.renvovia.android.infrastructure.component.biz.goods.widget.GoodsCardTagView;

import androidx.viewbinding.ViewBinding;

public final class BizComponentGoodsCardBinding implements ViewBinding {
  /**
   * Held as a plain View because it is whatever container was passed in; bind applies no cast to
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView goodsAddBtn;

  @NonNull
  public final View goodsCardBottomSpace;

  /**
   * A ViewStub that inflates removes itself from its parent, so after that this reference no
   * longer points to a view in the hierarchy.
   */
  @NonNull
  public final ViewStub goodsCardExtraButtonStub;

  @NonNull
  public final GoodsCardColorView goodsColorView;

  @NonNull
  public final TextView goodsCopyWritingText;

  @NonNull
  public final ImageView goodsDeleteBtn;

  @NonNull
  public final ImageView goodsFastTagImg;

  @NonNull
  public final GoodsCardImageView goodsImageView;

  @NonNull
  public final FrameLayout goodsPriceViewContainer;

  @NonNull
  public final ImageView goodsSoldOutImg;

  @NonNull
  public final TextView goodsSoldOutText;

  @NonNull
  public final GoodsCardTagView goodsTagView;

  @NonNull
  public final GoodsCardSimpleTitleView goodsTitleView;

  @NonNull
  public final ImageView goodsWishBtn;

  @NonNull
  public final GoodsCardPromotionView tagDiscountPercent;

  private BizComponentGoodsCardBinding(@NonNull View rootView, @NonNull ImageView goodsAddBtn,
      @NonNull View goodsCardBottomSpace, @NonNull ViewStub goodsCardExtraButtonStub,
      @NonNull GoodsCardColorView goodsColorView, @NonNull TextView goodsCopyWritingText,
      @NonNull ImageView goodsDeleteBtn, @NonNull ImageView goodsFastTagImg,
      @NonNull GoodsCardImageView goodsImageView, @NonNull FrameLayout goodsPriceViewContainer,
      @NonNull ImageView goodsSoldOutImg, @NonNull TextView goodsSoldOutText,
      @NonNull GoodsCardTagView goodsTagView, @NonNull GoodsCardSimpleTitleView goodsTitleView,
      @NonNull ImageView goodsWishBtn, @NonNull GoodsCardPromotionView tagDiscountPercent) {
    this.rootView = rootView;
    this.goodsAddBtn = goodsAddBtn;
    this.goodsCardBottomSpace = goodsCardBottomSpace;
    this.goodsCardExtraButtonStub = goodsCardExtraButtonStub;
    this.goodsColorView = goodsColorView;
    this.goodsCopyWritingText = goodsCopyWritingText;
    this.goodsDeleteBtn = goodsDeleteBtn;
    this.goodsFastTagImg = goodsFastTagImg;
    this.goodsImageView = goodsImageView;
    this.goodsPriceViewContainer = goodsPriceViewContainer;
    this.goodsSoldOutImg = goodsSoldOutImg;
    this.goodsSoldOutText = goodsSoldOutText;
    this.goodsTagView = goodsTagView;
    this.goodsTitleView = goodsTitleView;
    this.goodsWishBtn = goodsWishBtn;
    this.tagDiscountPercent = tagDiscountPercent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; it needs a parent because the layout's views are added into it, and
   * the card cannot be inflated detached.
   */
  @NonNull
  public static BizComponentGoodsCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is not enforced at run time; failing here gives a named
    // error before inflate or bind would dereference null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater.inflate(int, ViewGroup) attaches the inflated views to
    // parent and returns parent, so the return value is not kept.
    inflater.inflate(R.layout.biz_component_goods_card, parent);
    // Binding against parent means every lookup searches the container, which holds the card's
    // views together with any children it already had.
    return bind(parent);
  }

  @NonNull
  public static BizComponentGoodsCardBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run in field order, with the id updated before each, so on a break the id
    // names the first child that was not found.
    missingId: {
      id = R.id.goods_add_btn;
      ImageView goodsAddBtn = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (goodsAddBtn == null) {
        break missingId;
      }

      id = R.id.goods_card_bottom_space;
      // No cast here, so any view type with id goods_card_bottom_space is accepted.
      View goodsCardBottomSpace = ViewUtils.findChildViewById(id, rootView);
      if (goodsCardBottomSpace == null) {
        break missingId;
      }

      id = R.id.goods_card_extra_button_stub;
      // bind expects the ViewStub itself, so it must run before the stub is inflated; once
      // inflated the stub leaves the hierarchy and this id is no longer found as a ViewStub.
      ViewStub goodsCardExtraButtonStub = (ViewStub) ViewUtils.findChildViewById(id, rootView);
      if (goodsCardExtraButtonStub == null) {
        break missingId;
      }

      id = R.id.goods_color_view;
      GoodsCardColorView goodsColorView = (GoodsCardColorView) ViewUtils.findChildViewById(id, rootView);
      if (goodsColorView == null) {
        break missingId;
      }

      id = R.id.goods_copy_writing_text;
      TextView goodsCopyWritingText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (goodsCopyWritingText == null) {
        break missingId;
      }

      id = R.id.goods_delete_btn;
      ImageView goodsDeleteBtn = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (goodsDeleteBtn == null) {
        break missingId;
      }

      id = R.id.goods_fast_tag_img;
      ImageView goodsFastTagImg = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (goodsFastTagImg == null) {
        break missingId;
      }

      id = R.id.goods_image_view;
      GoodsCardImageView goodsImageView = (GoodsCardImageView) ViewUtils.findChildViewById(id, rootView);
      if (goodsImageView == null) {
        break missingId;
      }

      id = R.id.goods_price_view_container;
      FrameLayout goodsPriceViewContainer = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (goodsPriceViewContainer == null) {
        break missingId;
      }

      id = R.id.goods_sold_out_img;
      ImageView goodsSoldOutImg = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (goodsSoldOutImg == null) {
        break missingId;
      }

      id = R.id.goods_sold_out_text;
      TextView goodsSoldOutText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (goodsSoldOutText == null) {
        break missingId;
      }

      id = R.id.goods_tag_view;
      GoodsCardTagView goodsTagView = (GoodsCardTagView) ViewUtils.findChildViewById(id, rootView);
      if (goodsTagView == null) {
        break missingId;
      }

      id = R.id.goods_title_view;
      GoodsCardSimpleTitleView goodsTitleView = (GoodsCardSimpleTitleView) ViewUtils.findChildViewById(id, rootView);
      if (goodsTitleView == null) {
        break missingId;
      }

      id = R.id.goods_wish_btn;
      ImageView goodsWishBtn = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (goodsWishBtn == null) {
        break missingId;
      }

      id = R.id.tag_discount_percent;
      GoodsCardPromotionView tagDiscountPercent = (GoodsCardPromotionView) ViewUtils.findChildViewById(id, rootView);
      if (tagDiscountPercent == null) {
        break missingId;
      }

      // rootView is passed without a cast, matching its View-typed field, so any container type
      // works as the root.
      return new BizComponentGoodsCardBinding(rootView, goodsAddBtn, goodsCardBottomSpace,
          goodsCardExtraButtonStub, goodsColorView, goodsCopyWritingText, goodsDeleteBtn,
          goodsFastTagImg, goodsImageView, goodsPriceViewContainer, goodsSoldOutImg,
          goodsSoldOutText, goodsTagView, goodsTitleView, goodsWishBtn, tagDiscountPercent);
    }
    // Converts the id of the first missing child into its resource name, e.g. one ending in
    // id/goods_wish_btn, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
