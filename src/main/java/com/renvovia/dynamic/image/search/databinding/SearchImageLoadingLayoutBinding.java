/*
 * Binds the views of the search image loading layout to typed fields. inflate builds the view tree
 * from the layout resource and hands its root to bind, which looks up four required child views by
 * ID and wraps them with the root in a binding. Callers then read the public fields and getRoot
 * instead of searching the tree again. The constructor is private and only bind calls it, so each
 * field is set once and is never null.
 */
package com.renvovia.dynamic.image.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.dynamic.image.search.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class SearchImageLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchImageLoadingAdjustTextView;

  @NonNull
  public final RenvoviaPrimaryButton searchImageLoadingCancelButton;

  @NonNull
  public final ProgressBar searchImageLoadingProgressBar;

  @NonNull
  public final TextView searchImageLoadingTextView;

  private SearchImageLoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchImageLoadingAdjustTextView,
      @NonNull RenvoviaPrimaryButton searchImageLoadingCancelButton,
      @NonNull ProgressBar searchImageLoadingProgressBar,
      @NonNull TextView searchImageLoadingTextView) {
    this.rootView = rootView;
    this.searchImageLoadingAdjustTextView = searchImageLoadingAdjustTextView;
    this.searchImageLoadingCancelButton = searchImageLoadingCancelButton;
    this.searchImageLoadingProgressBar = searchImageLoadingProgressBar;
    this.searchImageLoadingTextView = searchImageLoadingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchImageLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchImageLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated. Attaching is always left to the
    // step below, so the view is added at most once.
    View root = inflater.inflate(R.layout.search_image_loading_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchImageLoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view,
    // checked in the order below.
    missingId: {
      id = R.id.search_image_loading_adjust_text_view;
      TextView searchImageLoadingAdjustTextView = (TextView) ViewUtils.findChildViewById(
          id, rootView);
      if (searchImageLoadingAdjustTextView == null) {
        break missingId;
      }

      id = R.id.search_image_loading_cancel_button;
      RenvoviaPrimaryButton searchImageLoadingCancelButton = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(
          id, rootView);
      if (searchImageLoadingCancelButton == null) {
        break missingId;
      }

      id = R.id.search_image_loading_progress_bar;
      ProgressBar searchImageLoadingProgressBar = (ProgressBar) ViewUtils.findChildViewById(
          id, rootView);
      if (searchImageLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.search_image_loading_text_view;
      TextView searchImageLoadingTextView = (TextView) ViewUtils.findChildViewById(
          id, rootView);
      if (searchImageLoadingTextView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new SearchImageLoadingLayoutBinding((ConstraintLayout) rootView,
          searchImageLoadingAdjustTextView, searchImageLoadingCancelButton,
          searchImageLoadingProgressBar, searchImageLoadingTextView);
    }
    // Resolves the numeric ID to its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
