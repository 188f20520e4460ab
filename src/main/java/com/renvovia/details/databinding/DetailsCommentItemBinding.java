/*
 * Holds typed references to the views of one review list entry: three image cards, a rating bar,
 * user name, description, a translation area and related parts. Either inflate overload ends in
 * bind, which resolves each child by id in a fixed order and builds the instance only after all
 * are found, so no returned field is null. The outer RelativeLayout fills two fields, rootView and
 * rlReviews, which always point to the same object, so code can use either one to reach the
 * entry's container.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovia.details.R;
import com.renvovia.theme.view.ThmGoodsImgCard;

import per.wsj.library.AndRatingBar;

/**
 * Review列表item 布局
 *
 */
public final class DetailsCommentItemBinding implements ViewBinding {

  /**
   * Same object as rlReviews, since bind passes the cast root for both parameters; getRoot returns
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All three image cards must exist in the layout for bind to succeed.
   */
  @NonNull
  public final ThmGoodsImgCard gicReviews01;

  @NonNull
  public final ThmGoodsImgCard gicReviews02;

  @NonNull
  public final ThmGoodsImgCard gicReviews03;

  @NonNull
  public final ImageView ivTranslateClose;

  @NonNull
  public final View lineSplit;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llTranslateLanguage;

  @NonNull
  public final LinearLayout llTranslateToggle;

  @NonNull
  public final AndRatingBar ratingBar;

  /**
   * Not looked up by id: it is the root view itself, so changes to it affect the whole entry.
   */
  @NonNull
  public final RelativeLayout rlReviews;

  @NonNull
  public final RelativeLayout rlTranslateContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvGoogleMask;

  @NonNull
  public final TextView tvSkuAndDate;

  @NonNull
  public final TextView tvTranslateContent;

  @NonNull
  public final TextView tvTranslateLanguage;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private; only bind calls it, after every lookup has succeeded, and it receives rlReviews as
   * both the root and the rlReviews argument.
   */
  private DetailsCommentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ThmGoodsImgCard gicReviews01, @NonNull ThmGoodsImgCard gicReviews02,
      @NonNull ThmGoodsImgCard gicReviews03, @NonNull ImageView ivTranslateClose,
      @NonNull View lineSplit, @NonNull LinearLayout llImage,
      @NonNull LinearLayout llTranslateLanguage, @NonNull LinearLayout llTranslateToggle,
      @NonNull AndRatingBar ratingBar, @NonNull RelativeLayout rlReviews,
      @NonNull RelativeLayout rlTranslateContainer, @NonNull TextView tvDescription,
      @NonNull TextView tvGoogleMask, @NonNull TextView tvSkuAndDate,
      @NonNull TextView tvTranslateContent, @NonNull TextView tvTranslateLanguage,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.gicReviews01 = gicReviews01;
    this.gicReviews02 = gicReviews02;
    this.gicReviews03 = gicReviews03;
    this.ivTranslateClose = ivTranslateClose;
    this.lineSplit = lineSplit;
    this.llImage = llImage;
    this.llTranslateLanguage = llTranslateLanguage;
    this.llTranslateToggle = llTranslateToggle;
    this.ratingBar = ratingBar;
    this.rlReviews = rlReviews;
    this.rlTranslateContainer = rlTranslateContainer;
    this.tvDescription = tvDescription;
    this.tvGoogleMask = tvGoogleMask;
    this.tvSkuAndDate = tvSkuAndDate;
    this.tvTranslateContent = tvTranslateContent;
    this.tvTranslateLanguage = tvTranslateLanguage;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the entry's root gets no layout params until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the entry's own root; the parent, if given, only
    // supplies layout params at this step.
    View root = inflater.inflate(R.layout.details_comment_item, parent, false);
    // When attachToParent is true, addView adds the root here, and a null parent then throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsCommentItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out with id set to that view's id. The lookups run in field order, so
    // if both rating_bar and tv_user_name were absent, the message would name rating_bar, the
    // earlier one.
    missingId: {
      id = R.id.gic_reviews_01;
      ThmGoodsImgCard gicReviews01 = ViewBindings.findChildViewById(rootView, id);
      if (gicReviews01 == null) {
        break missingId;
      }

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

      id = R.id.iv_translate_close;
      ImageView ivTranslateClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateClose == null) {
        break missingId;
      }

      id = R.id.line_split;
      View lineSplit = ViewBindings.findChildViewById(rootView, id);
      if (lineSplit == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_translate_language;
      LinearLayout llTranslateLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateLanguage == null) {
        break missingId;
      }

      id = R.id.ll_translate_toggle;
      LinearLayout llTranslateToggle = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateToggle == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The container is the root rather than a child, so it is cast instead of looked up; if the
      // root is not a RelativeLayout this throws ClassCastException, and only after the nine
      // lookups above have passed.
      RelativeLayout rlReviews = (RelativeLayout) rootView;

      id = R.id.rl_translate_container;
      RelativeLayout rlTranslateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTranslateContainer == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_google_mask;
      TextView tvGoogleMask = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleMask == null) {
        break missingId;
      }

      id = R.id.tv_sku_and_date;
      TextView tvSkuAndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuAndDate == null) {
        break missingId;
      }

      id = R.id.tv_translate_content;
      TextView tvTranslateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateContent == null) {
        break missingId;
      }

      id = R.id.tv_translate_language;
      TextView tvTranslateLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateLanguage == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rlReviews appears twice because the root and the reviews container are one view.
      return new DetailsCommentItemBinding(rlReviews, gicReviews01, gicReviews02, gicReviews03,
          ivTranslateClose, lineSplit, llImage, llTranslateLanguage, llTranslateToggle, ratingBar,
          rlReviews, rlTranslateContainer, tvDescription, tvGoogleMask, tvSkuAndDate,
          tvTranslateContent, tvTranslateLanguage, tvUserName);
    }
    // Reached only through a break; the failed id's resource name is appended to the message, and
    // the NullPointerException marks that a required view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
