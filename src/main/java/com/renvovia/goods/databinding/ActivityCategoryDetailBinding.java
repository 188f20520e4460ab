/*
 * Holds typed references to the ten child views of the category detail layout, plus its
 * LinearLayout root. inflate builds the layout and hands its root to bind. bind looks each view up
 * by id below the root, in a fixed order, and stops at the first one that is absent by throwing
 * NullPointerException with that view's resource name. A successful bind yields an object whose
 * fields are set once and never change, so callers can use every field without null checks.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterBar;
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.android.infrastructure.component.ui.widget.UucMarqueeTextView;
import com.renvovia.goods.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final UucMarqueeTextView marqueeTextView;

  @NonNull
  public final FrameLayout newUserGuideContainer;

  @NonNull
  public final RecyclerView quickOptionRv;

  @NonNull
  public final ParentNestedRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final RenvoviaToolbar toolBar;

  @NonNull
  public final UbcFilterBar ubcFilterBar;

  private ActivityCategoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull UucMarqueeTextView marqueeTextView,
      @NonNull FrameLayout newUserGuideContainer, @NonNull RecyclerView quickOptionRv,
      @NonNull ParentNestedRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull StateLayout stateLayout, @NonNull View statusBar,
      @NonNull RenvoviaToolbar toolBar, @NonNull UbcFilterBar ubcFilterBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.marqueeTextView = marqueeTextView;
    this.newUserGuideContainer = newUserGuideContainer;
    this.quickOptionRv = quickOptionRv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
    this.ubcFilterBar = ubcFilterBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: the parent still supplies layout params, inflate
    // returns the layout root instead of the parent, and the add happens below.
    View root = inflater.inflate(R.layout.activity_category_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null here; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryDetailBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declared order and stop at the first miss; e.g. if app_bar_layout and
    // marquee_text_view are found but new_user_guide_container is not, the remaining seven are
    // never searched and id names the container.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewUtils.findChildViewById(id, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.marquee_text_view;
      UucMarqueeTextView marqueeTextView = (UucMarqueeTextView) ViewUtils.findChildViewById(id, rootView);
      if (marqueeTextView == null) {
        break missingId;
      }

      id = R.id.new_user_guide_container;
      FrameLayout newUserGuideContainer = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (newUserGuideContainer == null) {
        break missingId;
      }

      id = R.id.quick_option_rv;
      RecyclerView quickOptionRv = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (quickOptionRv == null) {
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

      id = R.id.state_layout;
      StateLayout stateLayout = (StateLayout) ViewUtils.findChildViewById(id, rootView);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // The status bar only has to exist, not be of any particular View subclass, so it is not
      // cast.
      View statusBar = ViewUtils.findChildViewById(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RenvoviaToolbar toolBar = (RenvoviaToolbar) ViewUtils.findChildViewById(id, rootView);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.ubc_filter_bar;
      UbcFilterBar ubcFilterBar = (UbcFilterBar) ViewUtils.findChildViewById(id, rootView);
      if (ubcFilterBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-view error.
      return new ActivityCategoryDetailBinding((LinearLayout) rootView, appBarLayout,
          marqueeTextView, newUserGuideContainer, quickOptionRv, recyclerView, refreshLayout,
          stateLayout, statusBar, toolBar, ubcFilterBar);
    }
    // Converts the id left by the break into its full resource name, so the exception message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
