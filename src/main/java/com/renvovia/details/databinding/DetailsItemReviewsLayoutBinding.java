/*
 * Binds the views of the details_item_reviews_layout layout to typed final fields, so callers
 * reach them without repeated view lookups. A caller gets an instance from inflate, which inflates
 * the layout and can attach it to a parent, or from bind when the view tree already exists; both
 * paths end in bind. bind looks up each required child id in a fixed order and builds the binding
 * only after all 47 lookups return a view, so every public field is non-null for the binding's
 * lifetime. The first id found missing stops the lookups, and bind throws a NullPointerException
 * that names that resource.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovia.business.widget.RecyclerViewIndicator;
import com.renvovia.details.R;
import com.renvovia.theme.view.ThmButton;
import com.renvovia.theme.view.ThmGoodsImgCard;

import per.wsj.library.AndRatingBar;

/**
 * An instance holds only references into the inflated tree; it adds no listeners or state of its
 * own, so all behaviour comes from whoever sets up the views.
 */
public final class DetailsItemReviewsLayoutBinding implements ViewBinding {
  /**
   * Set from the cast in bind, so the layout's root element must be a LinearLayout; it is exposed
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThmButton btnMore;

  /**
   * The fields ending in 01, 02 or 03 come in three parallel sets of the same view types, and each
   * one is bound to the id with the same suffix (gic_reviews_01, gic_reviews_02, gic_reviews_03).
   */
  @NonNull
  public final ThmGoodsImgCard gicReviews01;

  @NonNull
  public final ThmGoodsImgCard gicReviews02;

  @NonNull
  public final ThmGoodsImgCard gicReviews03;

  @NonNull
  public final RecyclerViewIndicator indicatorContainer;

  @NonNull
  public final ImageView ivTranslateClose01;

  @NonNull
  public final ImageView ivTranslateClose02;

  @NonNull
  public final ImageView ivTranslateClose03;

  @NonNull
  public final LinearLayout llTranslateLanguage01;

  @NonNull
  public final LinearLayout llTranslateLanguage02;

  @NonNull
  public final LinearLayout llTranslateLanguage03;

  @NonNull
  public final LinearLayout llTranslateToggle01;

  @NonNull
  public final LinearLayout llTranslateToggle02;

  @NonNull
  public final LinearLayout llTranslateToggle03;

  @NonNull
  public final AndRatingBar ratingBar01;

  @NonNull
  public final AndRatingBar ratingBar02;

  @NonNull
  public final AndRatingBar ratingBar03;

  /**
   * A fourth AndRatingBar with no numeric suffix, bound to rating_bar_reviews and kept apart from
   * the three numbered bars.
   */
  @NonNull
  public final AndRatingBar ratingBarReviews;

  /**
   * Nothing here assigns an adapter or a layout manager, so any it needs must come from the layout
   * or from the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlReviews01;

  @NonNull
  public final RelativeLayout rlReviews02;

  @NonNull
  public final RelativeLayout rlReviews03;

  /**
   * Despite the rl prefix, this field is typed LinearLayout, and bind assigns the result of
   * rl_reviews_title's lookup to that type. A view of an unrelated type under that id makes bind
   * fail with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final LinearLayout rlReviewsTitle;

  @NonNull
  public final RelativeLayout rlTranslateContainer01;

  @NonNull
  public final RelativeLayout rlTranslateContainer02;

  @NonNull
  public final RelativeLayout rlTranslateContainer03;

  /**
   * Despite the rv prefix, this field is a RelativeLayout and not a RecyclerView; bind assigns
   * rv_view_more to that type.
   */
  @NonNull
  public final RelativeLayout rvViewMore;

  @NonNull
  public final TextView tvDescription01;

  @NonNull
  public final TextView tvDescription02;

  @NonNull
  public final TextView tvDescription03;

  @NonNull
  public final TextView tvGoogleMask01;

  @NonNull
  public final TextView tvGoogleMask02;

  @NonNull
  public final TextView tvGoogleMask03;

  /**
   * tvRatingBarReviewsCount and tvReviewsCount are separate TextViews with distinct ids, so
   * setting text on one leaves the other unchanged.
   */
  @NonNull
  public final TextView tvRatingBarReviewsCount;

  @NonNull
  public final TextView tvReviewsCount;

  @NonNull
  public final TextView tvSkuAndDate01;

  @NonNull
  public final TextView tvSkuAndDate02;

  @NonNull
  public final TextView tvSkuAndDate03;

  @NonNull
  public final TextView tvTranslateContent01;

  @NonNull
  public final TextView tvTranslateContent02;

  @NonNull
  public final TextView tvTranslateContent03;

  @NonNull
  public final TextView tvTranslateLanguage01;

  @NonNull
  public final TextView tvTranslateLanguage02;

  @NonNull
  public final TextView tvTranslateLanguage03;

  @NonNull
  public final TextView tvUserName01;

  @NonNull
  public final TextView tvUserName02;

  @NonNull
  public final TextView tvUserName03;

  /**
   * The constructor is private, so only bind creates instances, and only after every lookup has
   * succeeded. Parameters follow the field order, and bind passes them by position. Adding a view
   * therefore means changing the field, this parameter list, the assignment and bind's call at the
   * same position. Swapping two same-typed arguments, such as tvUserName01 and tvUserName02, still
   * compiles but binds each field to the other's view.
   */
  private DetailsItemReviewsLayoutBinding(@NonNull LinearLayout rootView, @NonNull ThmButton btnMore,
      @NonNull ThmGoodsImgCard gicReviews01, @NonNull ThmGoodsImgCard gicReviews02,
      @NonNull ThmGoodsImgCard gicReviews03, @NonNull RecyclerViewIndicator indicatorContainer,
      @NonNull ImageView ivTranslateClose01, @NonNull ImageView ivTranslateClose02,
      @NonNull ImageView ivTranslateClose03, @NonNull LinearLayout llTranslateLanguage01,
      @NonNull LinearLayout llTranslateLanguage02, @NonNull LinearLayout llTranslateLanguage03,
      @NonNull LinearLayout llTranslateToggle01, @NonNull LinearLayout llTranslateToggle02,
      @NonNull LinearLayout llTranslateToggle03, @NonNull AndRatingBar ratingBar01,
      @NonNull AndRatingBar ratingBar02, @NonNull AndRatingBar ratingBar03,
      @NonNull AndRatingBar ratingBarReviews, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlReviews01, @NonNull RelativeLayout rlReviews02,
      @NonNull RelativeLayout rlReviews03, @NonNull LinearLayout rlReviewsTitle,
      @NonNull RelativeLayout rlTranslateContainer01, @NonNull RelativeLayout rlTranslateContainer02,
      @NonNull RelativeLayout rlTranslateContainer03, @NonNull RelativeLayout rvViewMore,
      @NonNull TextView tvDescription01, @NonNull TextView tvDescription02,
      @NonNull TextView tvDescription03, @NonNull TextView tvGoogleMask01,
      @NonNull TextView tvGoogleMask02, @NonNull TextView tvGoogleMask03,
      @NonNull TextView tvRatingBarReviewsCount, @NonNull TextView tvReviewsCount,
      @NonNull TextView tvSkuAndDate01, @NonNull TextView tvSkuAndDate02,
      @NonNull TextView tvSkuAndDate03, @NonNull TextView tvTranslateContent01,
      @NonNull TextView tvTranslateContent02, @NonNull TextView tvTranslateContent03,
      @NonNull TextView tvTranslateLanguage01, @NonNull TextView tvTranslateLanguage02,
      @NonNull TextView tvTranslateLanguage03, @NonNull TextView tvUserName01,
      @NonNull TextView tvUserName02, @NonNull TextView tvUserName03) {
    // Only references are stored, so changes made through a field act directly on the live views
    // in the tree.
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.gicReviews01 = gicReviews01;
    this.gicReviews02 = gicReviews02;
    this.gicReviews03 = gicReviews03;
    this.indicatorContainer = indicatorContainer;
    this.ivTranslateClose01 = ivTranslateClose01;
    this.ivTranslateClose02 = ivTranslateClose02;
    this.ivTranslateClose03 = ivTranslateClose03;
    this.llTranslateLanguage01 = llTranslateLanguage01;
    this.llTranslateLanguage02 = llTranslateLanguage02;
    this.llTranslateLanguage03 = llTranslateLanguage03;
    this.llTranslateToggle01 = llTranslateToggle01;
    this.llTranslateToggle02 = llTranslateToggle02;
    this.llTranslateToggle03 = llTranslateToggle03;
    this.ratingBar01 = ratingBar01;
    this.ratingBar02 = ratingBar02;
    this.ratingBar03 = ratingBar03;
    this.ratingBarReviews = ratingBarReviews;
    this.recyclerView = recyclerView;
    this.rlReviews01 = rlReviews01;
    this.rlReviews02 = rlReviews02;
    this.rlReviews03 = rlReviews03;
    this.rlReviewsTitle = rlReviewsTitle;
    this.rlTranslateContainer01 = rlTranslateContainer01;
    this.rlTranslateContainer02 = rlTranslateContainer02;
    this.rlTranslateContainer03 = rlTranslateContainer03;
    this.rvViewMore = rvViewMore;
    this.tvDescription01 = tvDescription01;
    this.tvDescription02 = tvDescription02;
    this.tvDescription03 = tvDescription03;
    this.tvGoogleMask01 = tvGoogleMask01;
    this.tvGoogleMask02 = tvGoogleMask02;
    this.tvGoogleMask03 = tvGoogleMask03;
    this.tvRatingBarReviewsCount = tvRatingBarReviewsCount;
    this.tvReviewsCount = tvReviewsCount;
    this.tvSkuAndDate01 = tvSkuAndDate01;
    this.tvSkuAndDate02 = tvSkuAndDate02;
    this.tvSkuAndDate03 = tvSkuAndDate03;
    this.tvTranslateContent01 = tvTranslateContent01;
    this.tvTranslateContent02 = tvTranslateContent02;
    this.tvTranslateContent03 = tvTranslateContent03;
    this.tvTranslateLanguage01 = tvTranslateLanguage01;
    this.tvTranslateLanguage02 = tvTranslateLanguage02;
    this.tvTranslateLanguage03 = tvTranslateLanguage03;
    this.tvUserName01 = tvUserName01;
    this.tvUserName02 = tvUserName02;
    this.tvUserName03 = tvUserName03;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind, cast to LinearLayout, so getRoot() is
    // identical to the view given to bind or produced by inflate.
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater ignores the layout_
   * attributes of the root element, so the caller supplies layout params when it adds the root to
   * a container.
   */
  @NonNull
  public static DetailsItemReviewsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws a
   * NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static DetailsItemReviewsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent's type while still returning the layout's own root. With true, inflate would return
    // parent itself, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.details_item_reviews_layout, parent, false);
    if (attachToParent) {
      // addView appends the root after the parent's existing children, using the layout params
      // created during inflation.
      parent.addView(root);
    }
    // Binding happens whether or not the root was attached, so both branches yield the same fully
    // checked binding.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree with this layout's structure. The root must be a
   * LinearLayout that contains a view for each of the 47 ids below, with each view assignable to
   * its field's type.
   */
  @NonNull
  public static DetailsItemReviewsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump past the return to the throw below, with id
    // still holding the failing resource. The success path returns from inside the block, so the
    // throw runs only after a miss.
    missingId: {
      // Lookups run in field order, and only the first missing id is reported. For example, if
      // both btn_more and tv_user_name_03 are absent, the message names btn_more and the later ids
      // are never searched.
      id = R.id.btn_more;
      // findChildViewById searches beneath rootView and returns its generic result, which the
      // assignment casts to ThmButton. A view with this id but an unrelated type therefore raises
      // a ClassCastException here instead of being reported as missing.
      ThmButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.gic_reviews_01;
      ThmGoodsImgCard gicReviews01 = ViewBindings.findChildViewById(rootView, id);
      if (gicReviews01 == null) {
        break missingId;
      }

      // Example: if gic_reviews_02 is absent, btn_more and gic_reviews_01 have already been found,
      // id now holds R.id.gic_reviews_02, the break skips every remaining lookup, and the error
      // names gic_reviews_02.
      id = R.id.gic_reviews_02;
      ThmGoodsImgCard gicReviews02 = ViewBindings.findChildViewById(rootView, id);
      if (gicReviews02 == null) {
        break missingId;
      }

      id = R.id.gic_reviews_03;
      ThmGoodsImgCard gicReviews03 = ViewBindings.findChildViewById(rootView, id);
      if (gicReviews03 == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      RecyclerViewIndicator indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.iv_translate_close_01;
      ImageView ivTranslateClose01 = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateClose01 == null) {
        break missingId;
      }

      id = R.id.iv_translate_close_02;
      ImageView ivTranslateClose02 = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateClose02 == null) {
        break missingId;
      }

      id = R.id.iv_translate_close_03;
      ImageView ivTranslateClose03 = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateClose03 == null) {
        break missingId;
      }

      id = R.id.ll_translate_language_01;
      LinearLayout llTranslateLanguage01 = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateLanguage01 == null) {
        break missingId;
      }

      id = R.id.ll_translate_language_02;
      LinearLayout llTranslateLanguage02 = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateLanguage02 == null) {
        break missingId;
      }

      id = R.id.ll_translate_language_03;
      LinearLayout llTranslateLanguage03 = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateLanguage03 == null) {
        break missingId;
      }

      id = R.id.ll_translate_toggle_01;
      LinearLayout llTranslateToggle01 = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateToggle01 == null) {
        break missingId;
      }

      id = R.id.ll_translate_toggle_02;
      LinearLayout llTranslateToggle02 = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateToggle02 == null) {
        break missingId;
      }

      id = R.id.ll_translate_toggle_03;
      LinearLayout llTranslateToggle03 = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateToggle03 == null) {
        break missingId;
      }

      id = R.id.rating_bar_01;
      AndRatingBar ratingBar01 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar01 == null) {
        break missingId;
      }

      id = R.id.rating_bar_02;
      AndRatingBar ratingBar02 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar02 == null) {
        break missingId;
      }

      id = R.id.rating_bar_03;
      AndRatingBar ratingBar03 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar03 == null) {
        break missingId;
      }

      // rating_bar_reviews is checked after the three numbered bars, so a layout missing both it
      // and rating_bar_02 reports only rating_bar_02.
      id = R.id.rating_bar_reviews;
      AndRatingBar ratingBarReviews = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarReviews == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_reviews_01;
      RelativeLayout rlReviews01 = ViewBindings.findChildViewById(rootView, id);
      if (rlReviews01 == null) {
        break missingId;
      }

      id = R.id.rl_reviews_02;
      RelativeLayout rlReviews02 = ViewBindings.findChildViewById(rootView, id);
      if (rlReviews02 == null) {
        break missingId;
      }

      id = R.id.rl_reviews_03;
      RelativeLayout rlReviews03 = ViewBindings.findChildViewById(rootView, id);
      if (rlReviews03 == null) {
        break missingId;
      }

      id = R.id.rl_reviews_title;
      // The assignment casts this lookup's result to LinearLayout, matching the field's type
      // rather than its rl prefix.
      LinearLayout rlReviewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlReviewsTitle == null) {
        break missingId;
      }

      id = R.id.rl_translate_container_01;
      RelativeLayout rlTranslateContainer01 = ViewBindings.findChildViewById(rootView, id);
      if (rlTranslateContainer01 == null) {
        break missingId;
      }

      id = R.id.rl_translate_container_02;
      RelativeLayout rlTranslateContainer02 = ViewBindings.findChildViewById(rootView, id);
      if (rlTranslateContainer02 == null) {
        break missingId;
      }

      id = R.id.rl_translate_container_03;
      RelativeLayout rlTranslateContainer03 = ViewBindings.findChildViewById(rootView, id);
      if (rlTranslateContainer03 == null) {
        break missingId;
      }

      id = R.id.rv_view_more;
      // The assignment casts this lookup's result to RelativeLayout, matching the field's type
      // rather than its rv prefix.
      RelativeLayout rvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (rvViewMore == null) {
        break missingId;
      }

      id = R.id.tv_description_01;
      TextView tvDescription01 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription01 == null) {
        break missingId;
      }

      id = R.id.tv_description_02;
      TextView tvDescription02 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription02 == null) {
        break missingId;
      }

      id = R.id.tv_description_03;
      TextView tvDescription03 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription03 == null) {
        break missingId;
      }

      id = R.id.tv_google_mask_01;
      TextView tvGoogleMask01 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleMask01 == null) {
        break missingId;
      }

      id = R.id.tv_google_mask_02;
      TextView tvGoogleMask02 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleMask02 == null) {
        break missingId;
      }

      id = R.id.tv_google_mask_03;
      TextView tvGoogleMask03 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleMask03 == null) {
        break missingId;
      }

      id = R.id.tv_rating_bar_reviews_count;
      TextView tvRatingBarReviewsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingBarReviewsCount == null) {
        break missingId;
      }

      id = R.id.tv_reviews_count;
      TextView tvReviewsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewsCount == null) {
        break missingId;
      }

      id = R.id.tv_sku_and_date_01;
      TextView tvSkuAndDate01 = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuAndDate01 == null) {
        break missingId;
      }

      id = R.id.tv_sku_and_date_02;
      TextView tvSkuAndDate02 = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuAndDate02 == null) {
        break missingId;
      }

      id = R.id.tv_sku_and_date_03;
      TextView tvSkuAndDate03 = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuAndDate03 == null) {
        break missingId;
      }

      id = R.id.tv_translate_content_01;
      TextView tvTranslateContent01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateContent01 == null) {
        break missingId;
      }

      id = R.id.tv_translate_content_02;
      TextView tvTranslateContent02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateContent02 == null) {
        break missingId;
      }

      id = R.id.tv_translate_content_03;
      TextView tvTranslateContent03 = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateContent03 == null) {
        break missingId;
      }

      id = R.id.tv_translate_language_01;
      TextView tvTranslateLanguage01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateLanguage01 == null) {
        break missingId;
      }

      id = R.id.tv_translate_language_02;
      TextView tvTranslateLanguage02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateLanguage02 == null) {
        break missingId;
      }

      id = R.id.tv_translate_language_03;
      TextView tvTranslateLanguage03 = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateLanguage03 == null) {
        break missingId;
      }

      id = R.id.tv_user_name_01;
      TextView tvUserName01 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName01 == null) {
        break missingId;
      }

      id = R.id.tv_user_name_02;
      TextView tvUserName02 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName02 == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all 47 views were found.
      id = R.id.tv_user_name_03;
      TextView tvUserName03 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName03 == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded. A root that is not a
      // LinearLayout but holds all the children therefore fails here with a ClassCastException,
      // not with the missing-view message.
      return new DetailsItemReviewsLayoutBinding((LinearLayout) rootView, btnMore, gicReviews01,
          gicReviews02, gicReviews03, indicatorContainer, ivTranslateClose01, ivTranslateClose02,
          ivTranslateClose03, llTranslateLanguage01, llTranslateLanguage02, llTranslateLanguage03,
          llTranslateToggle01, llTranslateToggle02, llTranslateToggle03, ratingBar01, ratingBar02,
          ratingBar03, ratingBarReviews, recyclerView, rlReviews01, rlReviews02, rlReviews03,
          rlReviewsTitle, rlTranslateContainer01, rlTranslateContainer02, rlTranslateContainer03,
          rvViewMore, tvDescription01, tvDescription02, tvDescription03, tvGoogleMask01,
          tvGoogleMask02, tvGoogleMask03, tvRatingBarReviewsCount, tvReviewsCount, tvSkuAndDate01,
          tvSkuAndDate02, tvSkuAndDate03, tvTranslateContent01, tvTranslateContent02,
          tvTranslateContent03, tvTranslateLanguage01, tvTranslateLanguage02, tvTranslateLanguage03,
          tvUserName01, tvUserName02, tvUserName03);
    }
    // getResourceName turns the failing id into its full package:type/entry form, such as
    // <package>:id/tv_reviews_count, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps bind's @NonNull return promise; callers that
    // bind an incomplete tree get this exception at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
