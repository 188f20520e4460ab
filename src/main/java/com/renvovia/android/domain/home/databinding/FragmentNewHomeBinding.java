/*
 * Holds typed references to eleven child views of the fragment_new_home layout plus its
 * RelativeLayout root, so callers skip repeated lookups. inflate creates the layout, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each child by id in a fixed order
 * and builds the binding only when every lookup succeeds. The first absent view stops bind and
 * raises NullPointerException naming that resource.
 */
package com.renvovia.android.domain.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

import com.drake.statelayout.StateLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovia.android.domain.home.R;
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView;
import com.renvovia.android.infrastructure.component.ui.widget.UucSearchEntranceView;

import app.ui.util.ViewUtils;

public final class FragmentNewHomeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout contentParent;

  @NonNull
  public final ConstraintLayout floatPopContainer;

  @NonNull
  public final View hackHeader;

  @NonNull
  public final FrameLayout ivCouponRightIcon;

  @NonNull
  public final FrameLayout newUserGuideContainer;

  @NonNull
  public final ParentNestedRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final UucSearchEntranceView searchEntrance;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final View statusBar;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private FragmentNewHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout contentParent,
      @NonNull ConstraintLayout floatPopContainer, @NonNull View hackHeader,
      @NonNull FrameLayout ivCouponRightIcon, @NonNull FrameLayout newUserGuideContainer,
      @NonNull ParentNestedRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull UucSearchEntranceView searchEntrance, @NonNull StateLayout stateLayout,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.contentParent = contentParent;
    this.floatPopContainer = floatPopContainer;
    this.hackHeader = hackHeader;
    this.ivCouponRightIcon = ivCouponRightIcon;
    this.newUserGuideContainer = newUserGuideContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchEntrance = searchEntrance;
    this.stateLayout = stateLayout;
    this.statusBar = statusBar;
  }

  /**
   * Narrows ViewBinding's return type to RelativeLayout, so callers can skip the cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value instead of the parent; a non-null
    // parent still supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after the attach, so if a child view is missing the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomeBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups follow a fixed order, so with both appbar_layout and state_layout absent the error
      // names appbar_layout only.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = (AppBarLayout) ViewUtils.findChildViewById(id, rootView);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.content_parent;
      CoordinatorLayout contentParent = (CoordinatorLayout) ViewUtils.findChildViewById(id, rootView);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.float_pop_container;
      ConstraintLayout floatPopContainer = (ConstraintLayout) ViewUtils.findChildViewById(id, rootView);
      if (floatPopContainer == null) {
        break missingId;
      }

      id = R.id.hack_header;
      // hackHeader and statusBar are taken as plain View, so any view type under these ids passes;
      // the other lookups throw ClassCastException if the layout holds a different type.
      View hackHeader = ViewUtils.findChildViewById(id, rootView);
      if (hackHeader == null) {
        break missingId;
      }

      id = R.id.iv_coupon_right_icon;
      FrameLayout ivCouponRightIcon = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (ivCouponRightIcon == null) {
        break missingId;
      }

      id = R.id.new_user_guide_container;
      FrameLayout newUserGuideContainer = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (newUserGuideContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ParentNestedRecyclerView recyclerView = (ParentNestedRecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewUtils.findChildViewById(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_entrance;
      UucSearchEntranceView searchEntrance = (UucSearchEntranceView) ViewUtils.findChildViewById(id, rootView);
      if (searchEntrance == null) {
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

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException even
      // after every child was found.
      return new FragmentNewHomeBinding((RelativeLayout) rootView, appbarLayout, contentParent,
          floatPopContainer, hackHeader, ivCouponRightIcon, newUserGuideContainer, recyclerView,
          refreshLayout, searchEntrance, stateLayout, statusBar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, making the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
