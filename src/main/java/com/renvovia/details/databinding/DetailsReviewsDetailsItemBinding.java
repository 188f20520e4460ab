/*
 * Holds typed references to the views of one review item layout whose root is a ConstraintLayout:
 * like icon and count, reviewer name, a rating bar, description, a SKU and date line, a
 * translation area with toggle, close and language views, a progress bar and a ViewPager2. The two
 * inflate overloads create the layout and pass its root to bind. bind looks up all seventeen
 * children by id and constructs the binding only when each one exists. The private constructor
 * just stores the references, so bind is the only way to get an instance.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvovia.details.R;

import per.wsj.library.AndRatingBar;

public final class DetailsReviewsDetailsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivTranslateClose;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llTranslateLanguage;

  @NonNull
  public final LinearLayout llTranslateToggle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final RelativeLayout rlReviews;

  @NonNull
  public final RelativeLayout rlTranslateContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvGoogleMask;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvSkuAndDate;

  @NonNull
  public final TextView tvTranslateContent;

  @NonNull
  public final TextView tvTranslateLanguage;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ViewPager2 viewPager;

  private DetailsReviewsDetailsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLike, @NonNull ImageView ivTranslateClose,
      @NonNull LinearLayout llLike, @NonNull LinearLayout llTranslateLanguage,
      @NonNull LinearLayout llTranslateToggle, @NonNull ProgressBar progressBar,
      @NonNull AndRatingBar ratingBar, @NonNull RelativeLayout rlReviews,
      @NonNull RelativeLayout rlTranslateContainer, @NonNull TextView tvDescription,
      @NonNull TextView tvGoogleMask, @NonNull TextView tvLike, @NonNull TextView tvSkuAndDate,
      @NonNull TextView tvTranslateContent, @NonNull TextView tvTranslateLanguage,
      @NonNull TextView tvUserName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivLike = ivLike;
    this.ivTranslateClose = ivTranslateClose;
    this.llLike = llLike;
    this.llTranslateLanguage = llTranslateLanguage;
    this.llTranslateToggle = llTranslateToggle;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.rlReviews = rlReviews;
    this.rlTranslateContainer = rlTranslateContainer;
    this.tvDescription = tvDescription;
    this.tvGoogleMask = tvGoogleMask;
    this.tvLike = tvLike;
    this.tvSkuAndDate = tvSkuAndDate;
    this.tvTranslateContent = tvTranslateContent;
    this.tvTranslateLanguage = tvTranslateLanguage;
    this.tvUserName = tvUserName;
    this.viewPager = viewPager;
  }

  /**
   * Returns the ConstraintLayout that bind received, the top of the inflated hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsReviewsDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and its
    // layout_ attributes are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsReviewsDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate; the root is added manually only when requested,
    // so bind still receives the item's root rather than the parent, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.details_reviews_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so the returned fields refer to views already placed in
    // the parent when that was requested.
    return bind(root);
  }

  @NonNull
  public static DetailsReviewsDetailsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives every failure one exit: whichever lookup returns null breaks out
    // with its id still in id, so only the first missing view in this order is reported even when
    // several are missing.
    missingId: {
      // findChildViewById is generic, so its result is cast to the declared type; a view with this
      // id but of another class throws ClassCastException instead of taking the missing-id path.
      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_translate_close;
      ImageView ivTranslateClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateClose == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The rating bar is the third-party AndRatingBar class, so the layout must declare that
      // widget or a subclass of it under this id.
      id = R.id.rating_bar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rl_reviews;
      RelativeLayout rlReviews = ViewBindings.findChildViewById(rootView, id);
      if (rlReviews == null) {
        break missingId;
      }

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

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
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

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast requires the layout root to be
      // a ConstraintLayout.
      return new DetailsReviewsDetailsItemBinding((ConstraintLayout) rootView, ivLike,
          ivTranslateClose, llLike, llTranslateLanguage, llTranslateToggle, progressBar, ratingBar,
          rlReviews, rlTranslateContainer, tvDescription, tvGoogleMask, tvLike, tvSkuAndDate,
          tvTranslateContent, tvTranslateLanguage, tvUserName, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // the failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
