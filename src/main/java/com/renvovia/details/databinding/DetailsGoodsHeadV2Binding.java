/*
 * Binds the V2 goods detail header layout, a LinearLayout root with twenty-one required children.
 * inflate creates the tree and optionally attaches it, and bind checks the twenty-one ids in field
 * order. It stops at the first null and throws a NullPointerException that names it. Only a
 * complete set reaches the private constructor, which stores each view in a public final field.
 * Many ids match those bound by DetailsGoodsDetailHeadBinding, so which view is found depends on
 * the tree passed to bind, not on the id alone.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.util.c_2;
import com.renvovia.android.infrastructure.component.biz.sku.view.DetailFlashBanner;
import com.renvovia.android.infrastructure.component.biz.widget.BizTagGroup;
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemLinearView;
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView;
import com.renvovia.android.infrastructure.component.ui.view.UbcCircleIndicator;
import com.renvovia.details.R;
import com.renvovia.details.widget.DetailsFloorPriceView;
import com.renvovia.details.widget.ShopTheLookView;
import com.renvovia.details.widget.SkuSizeViewV2;
import com.youth.banner.Banner;

/**
 * Binding for details_goods_head_v2: the list header of the goods detail page (V2); the page re-adds its blocks in the order the modules give.
 */
public final class DetailsGoodsHeadV2Binding implements ViewBinding {
  /**
   * The LinearLayout root; bind casts its argument to this type after all child checks pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout goodsDetailBannerContainer;

  @NonNull
  public final ViewPager2 goodsDetailViewpager;

  @NonNull
  public final UbcCircleIndicator goodsDetailIndicator;

  /**
   * Uses the same id as DetailsGoodsDetailHeadBinding; bind finds whichever view carries that id
   * in the tree it is given.
   */
  @NonNull
  public final UucLoadingView detailsHeadLoading;

  @NonNull
  public final DetailFlashBanner goodsDetailFlashBanner;

  /**
   * goodsDetailPromoteBanner and goodsDetailFloatBanner share the Banner type, so only their ids
   * keep them apart. Swapping the ids in the layout would swap the fields silently.
   */
  @NonNull
  public final Banner goodsDetailPromoteBanner;

  @NonNull
  public final Banner goodsDetailFloatBanner;

  /**
   * goodsDetailTitleContainer and goodsDetailTitle are checked separately, so each id must appear
   * in the layout.
   */
  @NonNull
  public final LinearLayout goodsDetailTitleContainer;

  @NonNull
  public final TextView goodsDetailTitle;

  @NonNull
  public final TextView goodsDetailSubTitle;

  @NonNull
  public final ImageView goodsDetailWishBtn;

  @NonNull
  public final ImageView goodsDetailShareBtn;

  /**
   * A plain LinearLayout here, where DetailsGoodsDetailHeadBinding binds a SkuPriceView under
   * goods_detail_price_container.
   */
  @NonNull
  public final LinearLayout goodsDetailPriceView;

  @NonNull
  public final BizTagGroup goodsDetailTagContainer;

  @NonNull
  public final DetailsFloorPriceView goodsDetailFloorPrice;

  @NonNull
  public final SkuItemLinearView goodsDetailColorLinear;

  /**
   * Typed SkuSizeViewV2, where DetailsGoodsDetailHeadBinding uses SkuSizeLinearView under a
   * different id, goods_detail_size_linear.
   */
  @NonNull
  public final SkuSizeViewV2 goodsDetailSizeView;

  /**
   * goodsDetailShopTheLook and goodsDetailLookContainer are separate required ids; removing either
   * from the layout makes bind throw.
   */
  @NonNull
  public final ShopTheLookView goodsDetailShopTheLook;

  /**
   * goodsDetailBannerGuide and goodsDetailBannerGuideImg are checked back to back, container
   * first, so a layout missing both reports goods_detail_banner_guide.
   */
  @NonNull
  public final FrameLayout goodsDetailBannerGuide;

  @NonNull
  public final ImageView goodsDetailBannerGuideImg;

  /**
   * Checked last, so its id appears in the error only when the other twenty children are all
   * present.
   */
  @NonNull
  public final FrameLayout goodsDetailLookContainer;

  /**
   * Twenty-two parameters, root first, then the children in bind's order. It is private, so
   * instances exist only when every lookup succeeded.
   */
  private DetailsGoodsHeadV2Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout goodsDetailBannerContainer, @NonNull ViewPager2 goodsDetailViewpager, @NonNull UbcCircleIndicator goodsDetailIndicator, @NonNull UucLoadingView detailsHeadLoading, @NonNull DetailFlashBanner goodsDetailFlashBanner, @NonNull Banner goodsDetailPromoteBanner, @NonNull Banner goodsDetailFloatBanner, @NonNull LinearLayout goodsDetailTitleContainer, @NonNull TextView goodsDetailTitle, @NonNull TextView goodsDetailSubTitle, @NonNull ImageView goodsDetailWishBtn, @NonNull ImageView goodsDetailShareBtn, @NonNull LinearLayout goodsDetailPriceView, @NonNull BizTagGroup goodsDetailTagContainer, @NonNull DetailsFloorPriceView goodsDetailFloorPrice, @NonNull SkuItemLinearView goodsDetailColorLinear, @NonNull SkuSizeViewV2 goodsDetailSizeView, @NonNull ShopTheLookView goodsDetailShopTheLook, @NonNull FrameLayout goodsDetailBannerGuide, @NonNull ImageView goodsDetailBannerGuideImg, @NonNull FrameLayout goodsDetailLookContainer) {
    this.rootView = rootView;
    this.goodsDetailBannerContainer = goodsDetailBannerContainer;
    this.goodsDetailViewpager = goodsDetailViewpager;
    this.goodsDetailIndicator = goodsDetailIndicator;
    this.detailsHeadLoading = detailsHeadLoading;
    this.goodsDetailFlashBanner = goodsDetailFlashBanner;
    this.goodsDetailPromoteBanner = goodsDetailPromoteBanner;
    this.goodsDetailFloatBanner = goodsDetailFloatBanner;
    this.goodsDetailTitleContainer = goodsDetailTitleContainer;
    this.goodsDetailTitle = goodsDetailTitle;
    this.goodsDetailSubTitle = goodsDetailSubTitle;
    this.goodsDetailWishBtn = goodsDetailWishBtn;
    this.goodsDetailShareBtn = goodsDetailShareBtn;
    this.goodsDetailPriceView = goodsDetailPriceView;
    this.goodsDetailTagContainer = goodsDetailTagContainer;
    this.goodsDetailFloorPrice = goodsDetailFloorPrice;
    this.goodsDetailColorLinear = goodsDetailColorLinear;
    this.goodsDetailSizeView = goodsDetailSizeView;
    this.goodsDetailShopTheLook = goodsDetailShopTheLook;
    this.goodsDetailBannerGuide = goodsDetailBannerGuide;
    this.goodsDetailBannerGuideImg = goodsDetailBannerGuideImg;
    this.goodsDetailLookContainer = goodsDetailLookContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, leaving the root detached and without parent-generated layout params.
   */
  @NonNull
  public static DetailsGoodsHeadV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only shapes layout params. Attaching happens
   * through addView and needs a non-null parent.
   */
  @NonNull
  public static DetailsGoodsHeadV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_goods_head_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a fully filled binding or throws; no path yields null or partial fields.
   */
  @NonNull
  public static DetailsGoodsHeadV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The break target keeps id at the failing value. If goods_detail_float_banner returns null
    // after six successes, id is R.id.goods_detail_float_banner when control reaches the message.
    missingId: {
      id = R.id.goods_detail_banner_container;
      FrameLayout goodsDetailBannerContainer = c_2.j(id, rootView);
      if (goodsDetailBannerContainer == null) {
        break missingId;
      }

      id = R.id.goods_detail_viewpager;
      ViewPager2 goodsDetailViewpager = c_2.j(id, rootView);
      if (goodsDetailViewpager == null) {
        break missingId;
      }

      id = R.id.goods_detail_indicator;
      UbcCircleIndicator goodsDetailIndicator = c_2.j(id, rootView);
      if (goodsDetailIndicator == null) {
        break missingId;
      }

      id = R.id.details_head_loading;
      UucLoadingView detailsHeadLoading = c_2.j(id, rootView);
      if (detailsHeadLoading == null) {
        break missingId;
      }

      id = R.id.goods_detail_flash_banner;
      DetailFlashBanner goodsDetailFlashBanner = c_2.j(id, rootView);
      if (goodsDetailFlashBanner == null) {
        break missingId;
      }

      id = R.id.goods_detail_promote_banner;
      Banner goodsDetailPromoteBanner = c_2.j(id, rootView);
      if (goodsDetailPromoteBanner == null) {
        break missingId;
      }

      // The float banner check sits between the promote banner and the title container; keeping
      // this order keeps error reports matching field order.
      id = R.id.goods_detail_float_banner;
      Banner goodsDetailFloatBanner = c_2.j(id, rootView);
      if (goodsDetailFloatBanner == null) {
        break missingId;
      }

      id = R.id.goods_detail_title_container;
      LinearLayout goodsDetailTitleContainer = c_2.j(id, rootView);
      if (goodsDetailTitleContainer == null) {
        break missingId;
      }

      id = R.id.goods_detail_title;
      TextView goodsDetailTitle = c_2.j(id, rootView);
      if (goodsDetailTitle == null) {
        break missingId;
      }

      id = R.id.goods_detail_sub_title;
      TextView goodsDetailSubTitle = c_2.j(id, rootView);
      if (goodsDetailSubTitle == null) {
        break missingId;
      }

      id = R.id.goods_detail_wish_btn;
      ImageView goodsDetailWishBtn = c_2.j(id, rootView);
      if (goodsDetailWishBtn == null) {
        break missingId;
      }

      id = R.id.goods_detail_share_btn;
      ImageView goodsDetailShareBtn = c_2.j(id, rootView);
      if (goodsDetailShareBtn == null) {
        break missingId;
      }

      id = R.id.goods_detail_price_view;
      LinearLayout goodsDetailPriceView = c_2.j(id, rootView);
      if (goodsDetailPriceView == null) {
        break missingId;
      }

      id = R.id.goods_detail_tag_container;
      BizTagGroup goodsDetailTagContainer = c_2.j(id, rootView);
      if (goodsDetailTagContainer == null) {
        break missingId;
      }

      id = R.id.goods_detail_floor_price;
      DetailsFloorPriceView goodsDetailFloorPrice = c_2.j(id, rootView);
      if (goodsDetailFloorPrice == null) {
        break missingId;
      }

      id = R.id.goods_detail_color_linear;
      SkuItemLinearView goodsDetailColorLinear = c_2.j(id, rootView);
      if (goodsDetailColorLinear == null) {
        break missingId;
      }

      id = R.id.goods_detail_size_view;
      SkuSizeViewV2 goodsDetailSizeView = c_2.j(id, rootView);
      if (goodsDetailSizeView == null) {
        break missingId;
      }

      id = R.id.goods_detail_shop_the_look;
      ShopTheLookView goodsDetailShopTheLook = c_2.j(id, rootView);
      if (goodsDetailShopTheLook == null) {
        break missingId;
      }

      id = R.id.goods_detail_banner_guide;
      FrameLayout goodsDetailBannerGuide = c_2.j(id, rootView);
      if (goodsDetailBannerGuide == null) {
        break missingId;
      }

      id = R.id.goods_detail_banner_guide_img;
      ImageView goodsDetailBannerGuideImg = c_2.j(id, rootView);
      if (goodsDetailBannerGuideImg == null) {
        break missingId;
      }

      id = R.id.goods_detail_look_container;
      FrameLayout goodsDetailLookContainer = c_2.j(id, rootView);
      if (goodsDetailLookContainer == null) {
        break missingId;
      }

      // The root cast is the final check, so a root that is not a LinearLayout passes all
      // twenty-one lookups and then throws ClassCastException.
      return new DetailsGoodsHeadV2Binding((LinearLayout) rootView, goodsDetailBannerContainer, goodsDetailViewpager, goodsDetailIndicator, detailsHeadLoading, goodsDetailFlashBanner, goodsDetailPromoteBanner, goodsDetailFloatBanner, goodsDetailTitleContainer, goodsDetailTitle, goodsDetailSubTitle, goodsDetailWishBtn, goodsDetailShareBtn, goodsDetailPriceView, goodsDetailTagContainer, goodsDetailFloorPrice, goodsDetailColorLinear, goodsDetailSizeView, goodsDetailShopTheLook, goodsDetailBannerGuide, goodsDetailBannerGuideImg, goodsDetailLookContainer);
    }
    // getResourceName maps the int id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, so a handler for InflateException alone does not catch a missing
    // child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
