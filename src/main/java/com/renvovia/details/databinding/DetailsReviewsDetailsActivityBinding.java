/*
 * Wraps the inflated reviews-details screen layout in typed references: a LinearLayout root
 * holding a toolbar back image, a RecyclerView, a SmartRefreshLayout, a status bar view and a
 * title text. The inflate overloads inflate the layout and hand its root to bind. bind looks up
 * every child by id in a fixed order and builds the binding only when all five are found;
 * otherwise it throws naming the first missing id. Callers then read the public fields and
 * getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovia.details.R;

public final class DetailsReviewsDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolbarLeft;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout srlRefresher;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvTitle;

  private DetailsReviewsDetailsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivToolbarLeft, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout srlRefresher, @NonNull View statusBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivToolbarLeft = ivToolbarLeft;
    this.recyclerView = recyclerView;
    this.srlRefresher = srlRefresher;
    this.statusBar = statusBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsReviewsDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not resolved against any container and
    // the returned view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsReviewsDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so bind always
    // receives the layout's own root rather than the parent; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.details_reviews_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsReviewsDetailsActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup leaves its id in id and breaks out of the block, which skips the
    // constructor and lands on the throw below.
    missingId: {
      id = R.id.iv_toolbar_left;
      ImageView ivToolbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeft == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl_refresher;
      SmartRefreshLayout srlRefresher = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresher == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new DetailsReviewsDetailsActivityBinding((LinearLayout) rootView, ivToolbarLeft,
          recyclerView, srlRefresher, statusBar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
