/*
 * Binds the goods detail header layout, a LinearLayout root with seventeen required children, from
 * banners and a view pager to price, color and size views. inflate builds the tree and optionally
 * attaches it to a parent, then bind walks the seventeen ids in a fixed order and stops at the
 * first null result. On success the private constructor copies every found view into a public
 * final field. On failure a NullPointerException names the missing id. No state is kept beyond
 * these fields, so one binding belongs to the one tree it was built from.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.renvovia.android.infrastructure.component.biz.widget.BizTagGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.util.c_2;
import com.renvovia.android.infrastructure.component.biz.sku.view.DetailFlashBanner;
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemLinearView;
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuPriceView;
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuSizeLinearView;
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView;
import com.renvovia.android.infrastructure.component.ui.view.UbcCircleIndicator;
import com.renvovia.details.R;
import com.youth.banner.Banner;

/**
 * Binding for details_goods_detail_head: the list header of the goods detail page (images, title, rating, price, colors and sizes).
 */
public final class DetailsGoodsDetailHeadBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; bind casts the incoming view to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checked first in bind, so if the layout lacks this container the error names
   * goods_detail_banner_container no matter what else is missing.
   */
  @NonNull
  public final FrameLayout goodsDetailBannerContainer;

  @NonNull
  public final ViewPager2 goodsDetailViewpager;

  @NonNull
  public final UbcCircleIndicator goodsDetailIndicator;

  /**
   * Required like every other child, so the loading view must stay in the layout for bind to
   * succeed.
   */
  @NonNull
  public final UucLoadingView detailsHeadLoading;

  @NonNull
  public final DetailFlashBanner goodsDetailFlashBanner;

  @NonNull
  public final Banner goodsDetailPromoteBanner;

  @NonNull
  public final TextView goodsDetailTitle;

  @NonNull
  public final TextView goodsDetailDesc;

  @NonNull
  public final ImageView goodsDetailWishBtn;

  @NonNull
  public final ImageView goodsDetailShareBtn;

  /**
   * Both ratingLayout and ratingBar are required, so a layout that drops the rating row must also
   * drop these fields or bind throws.
   */
  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Checked right after ratingBar; bind's order follows field order throughout.
   */
  @NonNull
  public final TextView goodsDetailCommentSize;

  @NonNull
  public final SkuPriceView goodsDetailPriceContainer;

  /**
   * Same BizTagGroup type as goodsDetailTagContainer in DetailsGoodsHeadV2Binding, but bound under
   * a different id, new_price_tag_container.
   */
  @NonNull
  public final BizTagGroup newPriceTagContainer;

  @NonNull
  public final SkuItemLinearView goodsDetailColorLinear;

  /**
   * Last in bind's order, so its id is reported only when all sixteen earlier children are
   * present.
   */
  @NonNull
  public final SkuSizeLinearView goodsDetailSizeLinear;

  /**
   * Takes eighteen views, the root plus seventeen children, in the same order bind finds them. It
   * is private, so only bind can call it.
   */
  private DetailsGoodsDetailHeadBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout goodsDetailBannerContainer, @NonNull ViewPager2 goodsDetailViewpager, @NonNull UbcCircleIndicator goodsDetailIndicator, @NonNull UucLoadingView detailsHeadLoading, @NonNull DetailFlashBanner goodsDetailFlashBanner, @NonNull Banner goodsDetailPromoteBanner, @NonNull TextView goodsDetailTitle, @NonNull TextView goodsDetailDesc, @NonNull ImageView goodsDetailWishBtn, @NonNull ImageView goodsDetailShareBtn, @NonNull LinearLayout ratingLayout, @NonNull RatingBar ratingBar, @NonNull TextView goodsDetailCommentSize, @NonNull SkuPriceView goodsDetailPriceContainer, @NonNull BizTagGroup newPriceTagContainer, @NonNull SkuItemLinearView goodsDetailColorLinear, @NonNull SkuSizeLinearView goodsDetailSizeLinear) {
    this.rootView = rootView;
    this.goodsDetailBannerContainer = goodsDetailBannerContainer;
    this.goodsDetailViewpager = goodsDetailViewpager;
    this.goodsDetailIndicator = goodsDetailIndicator;
    this.detailsHeadLoading = detailsHeadLoading;
    this.goodsDetailFlashBanner = goodsDetailFlashBanner;
    this.goodsDetailPromoteBanner = goodsDetailPromoteBanner;
    this.goodsDetailTitle = goodsDetailTitle;
    this.goodsDetailDesc = goodsDetailDesc;
    this.goodsDetailWishBtn = goodsDetailWishBtn;
    this.goodsDetailShareBtn = goodsDetailShareBtn;
    this.ratingLayout = ratingLayout;
    this.ratingBar = ratingBar;
    this.goodsDetailCommentSize = goodsDetailCommentSize;
    this.goodsDetailPriceContainer = goodsDetailPriceContainer;
    this.newPriceTagContainer = newPriceTagContainer;
    this.goodsDetailColorLinear = goodsDetailColorLinear;
    this.goodsDetailSizeLinear = goodsDetailSizeLinear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the resulting root stays detached until a caller adds it.
   */
  @NonNull
  public static DetailsGoodsDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches (third argument false), so parent only lends layout params. addView
   * does the attaching, which requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static DetailsGoodsDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_goods_detail_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all seventeen lookups are non-null; the result is never partly
   * filled.
   */
  @NonNull
  public static DetailsGoodsDetailHeadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Every break leaves id at the last value assigned, so the error names exactly the child that
    // failed. For example, a null for goods_detail_title after six successes reports
    // goods_detail_title.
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

      id = R.id.goods_detail_title;
      TextView goodsDetailTitle = c_2.j(id, rootView);
      if (goodsDetailTitle == null) {
        break missingId;
      }

      id = R.id.goods_detail_desc;
      TextView goodsDetailDesc = c_2.j(id, rootView);
      if (goodsDetailDesc == null) {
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

      id = R.id.rating_layout;
      LinearLayout ratingLayout = c_2.j(id, rootView);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = c_2.j(id, rootView);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.goods_detail_comment_size;
      TextView goodsDetailCommentSize = c_2.j(id, rootView);
      if (goodsDetailCommentSize == null) {
        break missingId;
      }

      id = R.id.goods_detail_price_container;
      SkuPriceView goodsDetailPriceContainer = c_2.j(id, rootView);
      if (goodsDetailPriceContainer == null) {
        break missingId;
      }

      id = R.id.new_price_tag_container;
      BizTagGroup newPriceTagContainer = c_2.j(id, rootView);
      if (newPriceTagContainer == null) {
        break missingId;
      }

      id = R.id.goods_detail_color_linear;
      SkuItemLinearView goodsDetailColorLinear = c_2.j(id, rootView);
      if (goodsDetailColorLinear == null) {
        break missingId;
      }

      id = R.id.goods_detail_size_linear;
      SkuSizeLinearView goodsDetailSizeLinear = c_2.j(id, rootView);
      if (goodsDetailSizeLinear == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all lookups, so a root of another type passes every null
      // check and then fails with ClassCastException.
      return new DetailsGoodsDetailHeadBinding((LinearLayout) rootView, goodsDetailBannerContainer, goodsDetailViewpager, goodsDetailIndicator, detailsHeadLoading, goodsDetailFlashBanner, goodsDetailPromoteBanner, goodsDetailTitle, goodsDetailDesc, goodsDetailWishBtn, goodsDetailShareBtn, ratingLayout, ratingBar, goodsDetailCommentSize, goodsDetailPriceContainer, newPriceTagContainer, goodsDetailColorLinear, goodsDetailSizeLinear);
    }
    // Reached only through a break. getResourceName expands the int id to its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure type is NullPointerException, so a handler for InflateException alone does not
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
