/*
 * Binds the details_review_single_item layout, a ConstraintLayout root with twelve required
 * children, to public final fields of one object. The inflate overloads produce the root and hand
 * it to bind, and bind also works on a root inflated by other code. Every field is resolved before
 * the private constructor runs, so a returned binding never holds null. A missing id instead makes
 * bind throw a NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.details.R;

import per.wsj.library.AndRatingBar;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

/**
 * Each instance ties one root to its twelve views; bind is the only caller of the private
 * constructor.
 */
public final class DetailsReviewSingleItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reviewsItemContent;

  @NonNull
  public final ImageView reviewsItemImage;

  @NonNull
  public final AndRatingBar reviewsItemRatingBar;

  @NonNull
  public final LinearLayout reviewsItemTextContainer;

  @NonNull
  public final TextView reviewsItemTextDate;

  @NonNull
  public final TextView reviewsItemTextSku;

  @NonNull
  public final TextView reviewsItemTitle;

  @NonNull
  public final LinearLayout translateLayout;

  @NonNull
  public final LinearLayout translateLeft;

  @NonNull
  public final TextView translateMainText;

  @NonNull
  public final ImageView translateToolImg;

  @NonNull
  public final TextView translateToolText;

  private DetailsReviewSingleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reviewsItemContent, @NonNull ImageView reviewsItemImage,
      @NonNull AndRatingBar reviewsItemRatingBar, @NonNull LinearLayout reviewsItemTextContainer,
      @NonNull TextView reviewsItemTextDate, @NonNull TextView reviewsItemTextSku,
      @NonNull TextView reviewsItemTitle, @NonNull LinearLayout translateLayout,
      @NonNull LinearLayout translateLeft, @NonNull TextView translateMainText,
      @NonNull ImageView translateToolImg, @NonNull TextView translateToolText) {
    this.rootView = rootView;
    this.reviewsItemContent = reviewsItemContent;
    this.reviewsItemImage = reviewsItemImage;
    this.reviewsItemRatingBar = reviewsItemRatingBar;
    this.reviewsItemTextContainer = reviewsItemTextContainer;
    this.reviewsItemTextDate = reviewsItemTextDate;
    this.reviewsItemTextSku = reviewsItemTextSku;
    this.reviewsItemTitle = reviewsItemTitle;
    this.translateLayout = translateLayout;
    this.translateLeft = translateLeft;
    this.translateMainText = translateMainText;
    this.translateToolImg = translateToolImg;
    this.translateToolText = translateToolText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the returned root has no layout parameters until a caller
   * supplies them.
   */
  @NonNull
  public static DetailsReviewSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsReviewSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; parent, if
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.details_review_single_item, parent, false);
    // Adding the root by hand keeps bind's input the new root. A true attachToParent with a null
    // parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at the end accepts only a ConstraintLayout root and throws ClassCastException
   * otherwise. It is reached only after all twelve checks succeed.
   */
  @NonNull
  public static DetailsReviewSingleItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Fixed order: when several ids are absent only the first in this sequence is reported. For
      // example, a layout lacking both reviews_item_image and translate_layout throws for
      // reviews_item_image.
      id = R.id.reviews_item_content;
      TextView reviewsItemContent = c_2.j(id, rootView);
      if (reviewsItemContent == null) {
        break missingId;
      }

      id = R.id.reviews_item_image;
      ImageView reviewsItemImage = c_2.j(id, rootView);
      if (reviewsItemImage == null) {
        break missingId;
      }

      id = R.id.reviews_item_rating_bar;
      AndRatingBar reviewsItemRatingBar = c_2.j(id, rootView);
      if (reviewsItemRatingBar == null) {
        break missingId;
      }

      id = R.id.reviews_item_text_container;
      LinearLayout reviewsItemTextContainer = c_2.j(id, rootView);
      if (reviewsItemTextContainer == null) {
        break missingId;
      }

      id = R.id.reviews_item_text_date;
      TextView reviewsItemTextDate = c_2.j(id, rootView);
      if (reviewsItemTextDate == null) {
        break missingId;
      }

      id = R.id.reviews_item_text_sku;
      TextView reviewsItemTextSku = c_2.j(id, rootView);
      if (reviewsItemTextSku == null) {
        break missingId;
      }

      id = R.id.reviews_item_title;
      TextView reviewsItemTitle = c_2.j(id, rootView);
      if (reviewsItemTitle == null) {
        break missingId;
      }

      // The four translate_ views are just as required as the review views, so any layout without
      // them makes every bind of it throw.
      id = R.id.translate_layout;
      LinearLayout translateLayout = c_2.j(id, rootView);
      if (translateLayout == null) {
        break missingId;
      }

      id = R.id.translate_left;
      LinearLayout translateLeft = c_2.j(id, rootView);
      if (translateLeft == null) {
        break missingId;
      }

      id = R.id.translate_main_text;
      TextView translateMainText = c_2.j(id, rootView);
      if (translateMainText == null) {
        break missingId;
      }

      id = R.id.translate_tool_img;
      ImageView translateToolImg = c_2.j(id, rootView);
      if (translateToolImg == null) {
        break missingId;
      }

      id = R.id.translate_tool_text;
      TextView translateToolText = c_2.j(id, rootView);
      if (translateToolText == null) {
        break missingId;
      }

      // Reached only with all twelve results non-null.
      return new DetailsReviewSingleItemBinding((ConstraintLayout) rootView, reviewsItemContent,
          reviewsItemImage, reviewsItemRatingBar, reviewsItemTextContainer, reviewsItemTextDate,
          reviewsItemTextSku, reviewsItemTitle, translateLayout, translateLeft, translateMainText,
          translateToolImg, translateToolText);
    }
    // id is the value of the failed check; getResourceName converts it to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
