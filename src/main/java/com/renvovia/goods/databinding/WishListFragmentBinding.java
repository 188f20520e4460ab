/*
 * Gives typed access to the wish_list_fragment layout: a ConstraintLayout root holding seven
 * required views, among them a toolbar, a refresh layout, a state layout, a nested recycler view,
 * a scroll-to-top view, a circle image and a plain status-bar view. inflate creates the tree
 * detached, attaches it when asked and calls bind. bind looks up each id in a fixed order, casting
 * each view to its expected class. It returns the binding only when all seven are found; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drake.statelayout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.android.infrastructure.component.ui.widget.ScrollToTopView;
import com.renvovia.goods.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class WishListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAddCartAnim;

  @NonNull
  public final ParentNestedRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RenvoviaToolbar rlToolbarList;

  @NonNull
  public final ScrollToTopView scrollAwareView;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * Held as a plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View statusBar;

  private WishListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAddCartAnim, @NonNull ParentNestedRecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RenvoviaToolbar rlToolbarList,
      @NonNull ScrollToTopView scrollAwareView, @NonNull StateLayout stateLayout,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.ivAddCartAnim = ivAddCartAnim;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlToolbarList = rlToolbarList;
    this.scrollAwareView = scrollAwareView;
    this.stateLayout = stateLayout;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view at this layout's root. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.wish_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so any break leaves the id that failed. Once one
    // lookup misses, the later ones are skipped.
    missingId: {
      id = R.id.iv_add_cart_anim;
      CircleImageView ivAddCartAnim = (CircleImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivAddCartAnim == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Each cast assumes the view with this id has the declared class. A different class throws
      // ClassCastException rather than the missing-view error.
      ParentNestedRecyclerView recyclerView = (ParentNestedRecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewUtils.findChildViewById(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_list;
      RenvoviaToolbar rlToolbarList = (RenvoviaToolbar) ViewUtils.findChildViewById(id, rootView);
      if (rlToolbarList == null) {
        break missingId;
      }

      id = R.id.scroll_aware_view;
      ScrollToTopView scrollAwareView = (ScrollToTopView) ViewUtils.findChildViewById(id, rootView);
      if (scrollAwareView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = (StateLayout) ViewUtils.findChildViewById(id, rootView);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewUtils.findChildViewById(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind must be given a view of that class.
      return new WishListFragmentBinding((ConstraintLayout) rootView, ivAddCartAnim, recyclerView,
          refreshLayout, rlToolbarList, scrollAwareView, stateLayout, statusBar);
    }
    // For example, if status_bar is absent, the message ends with the full resource name of
    // R.id.status_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
