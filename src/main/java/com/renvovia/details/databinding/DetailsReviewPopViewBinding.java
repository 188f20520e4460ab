/*
 * Binds the details_review_pop_view layout, a ConstraintLayout root with ten required children, to
 * public final fields of one object that cannot change after creation. Both inflate overloads
 * inflate that layout and pass the new root to bind. Code that already holds an inflated tree can
 * call bind directly. bind resolves every child before the private constructor runs, so a returned
 * binding never holds a null child. A layout lacking any of the ten ids makes bind throw a
 * NullPointerException naming that id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

/**
 * Instances are created only inside bind, so all ten fields of one binding come from the single
 * root passed to that call.
 */
public final class DetailsReviewPopViewBinding implements ViewBinding {
  /**
   * Private so the root is reached through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView popClose;

  @NonNull
  public final TextView popReviewAllTab;

  @NonNull
  public final LinearLayout popReviewContainer;

  @NonNull
  public final RecyclerView popReviewImgList;

  @NonNull
  public final StateLayout popReviewImgStateLayout;

  @NonNull
  public final RecyclerView popReviewList;

  @NonNull
  public final TextView popReviewPhotoTab;

  @NonNull
  public final LinearLayout popReviewSortContainer;

  @NonNull
  public final StateLayout popReviewStateLayout;

  @NonNull
  public final TextView popReviewTitle;

  private DetailsReviewPopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView popClose, @NonNull TextView popReviewAllTab,
      @NonNull LinearLayout popReviewContainer, @NonNull RecyclerView popReviewImgList,
      @NonNull StateLayout popReviewImgStateLayout, @NonNull RecyclerView popReviewList,
      @NonNull TextView popReviewPhotoTab, @NonNull LinearLayout popReviewSortContainer,
      @NonNull StateLayout popReviewStateLayout, @NonNull TextView popReviewTitle) {
    this.rootView = rootView;
    this.popClose = popClose;
    this.popReviewAllTab = popReviewAllTab;
    this.popReviewContainer = popReviewContainer;
    this.popReviewImgList = popReviewImgList;
    this.popReviewImgStateLayout = popReviewImgStateLayout;
    this.popReviewList = popReviewList;
    this.popReviewPhotoTab = popReviewPhotoTab;
    this.popReviewSortContainer = popReviewSortContainer;
    this.popReviewStateLayout = popReviewStateLayout;
    this.popReviewTitle = popReviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout parameters from a parent and is
   * attached nowhere; the caller must add it to a view hierarchy.
   */
  @NonNull
  public static DetailsReviewPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsReviewPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes become layout parameters. attachToRoot
    // stays false because inflating with true would return parent instead of the layout's root,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.details_review_pop_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root. After all ten children resolve, it is cast to
   * ConstraintLayout, which throws ClassCastException for any other view type.
   */
  @NonNull
  public static DetailsReviewPopViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Checks run in this fixed order and stop at the first null, so when several ids are absent
      // only the earliest one here is reported and the later ones are never tried.
      id = R.id.pop_close;
      ImageView popClose = c_2.j(id, rootView);
      if (popClose == null) {
        break missingId;
      }

      id = R.id.pop_review_all_tab;
      TextView popReviewAllTab = c_2.j(id, rootView);
      if (popReviewAllTab == null) {
        break missingId;
      }

      id = R.id.pop_review_container;
      LinearLayout popReviewContainer = c_2.j(id, rootView);
      if (popReviewContainer == null) {
        break missingId;
      }

      id = R.id.pop_review_img_list;
      RecyclerView popReviewImgList = c_2.j(id, rootView);
      if (popReviewImgList == null) {
        break missingId;
      }

      id = R.id.pop_review_img_state_layout;
      StateLayout popReviewImgStateLayout = c_2.j(id, rootView);
      if (popReviewImgStateLayout == null) {
        break missingId;
      }

      id = R.id.pop_review_list;
      RecyclerView popReviewList = c_2.j(id, rootView);
      if (popReviewList == null) {
        break missingId;
      }

      id = R.id.pop_review_photo_tab;
      TextView popReviewPhotoTab = c_2.j(id, rootView);
      if (popReviewPhotoTab == null) {
        break missingId;
      }

      id = R.id.pop_review_sort_container;
      LinearLayout popReviewSortContainer = c_2.j(id, rootView);
      if (popReviewSortContainer == null) {
        break missingId;
      }

      id = R.id.pop_review_state_layout;
      StateLayout popReviewStateLayout = c_2.j(id, rootView);
      if (popReviewStateLayout == null) {
        break missingId;
      }

      id = R.id.pop_review_title;
      TextView popReviewTitle = c_2.j(id, rootView);
      if (popReviewTitle == null) {
        break missingId;
      }

      // Reached only when all ten results were non-null.
      return new DetailsReviewPopViewBinding((ConstraintLayout) rootView, popClose, popReviewAllTab,
          popReviewContainer, popReviewImgList, popReviewImgStateLayout, popReviewList,
          popReviewPhotoTab, popReviewSortContainer, popReviewStateLayout, popReviewTitle);
    }
    // id still holds the value of the check that failed; getResourceName turns that number into
    // its full resource name, so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
