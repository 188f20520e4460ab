/*
 * Gives typed, non-null access to the ten child views of the activity_page layout and to its
 * LinearLayout root. Callers either call inflate, which builds the layout and then binds it, or
 * call bind on a view they inflated themselves. bind walks the ids one by one and either
 * constructs the binding with all ten views or throws NullPointerException carrying the resource
 * name of the first missing id. A layout change that drops or renames a view therefore fails at
 * bind time rather than later.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drake.statelayout.StateLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterBar;
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.android.infrastructure.component.ui.widget.UucMarqueeTextView;
import com.renvovia.goods.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityPageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as LinearLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The collapsing toolbar layout sets this class apart from ActivityCategoryDetailBinding, which
   * has a quick-option list in its place.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final UucMarqueeTextView marqueeTextView;

  @NonNull
  public final FrameLayout newUserGuideContainer;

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

  private ActivityPageBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull UucMarqueeTextView marqueeTextView, @NonNull FrameLayout newUserGuideContainer,
      @NonNull ParentNestedRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull StateLayout stateLayout, @NonNull View statusBar, @NonNull RenvoviaToolbar toolBar,
      @NonNull UbcFilterBar ubcFilterBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.marqueeTextView = marqueeTextView;
    this.newUserGuideContainer = newUserGuideContainer;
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

  @NonNull
  public static ActivityPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root; a non-null parent still provides
    // its layout params.
    View root = inflater.inflate(R.layout.activity_page, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; a null one with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPageBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the field order; e.g. with recycler_view missing, the first four succeed,
      // id is left at recycler_view, and refresh_layout onward are skipped.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewUtils.findChildViewById(id, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewUtils.findChildViewById(id, rootView);
      if (collapsingToolbarLayout == null) {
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
      // Fetched as a plain View, so any view type with the status_bar id passes the check.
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

      // All ten views were found; the LinearLayout cast can still fail with ClassCastException if
      // the layout root changes type.
      return new ActivityPageBinding((LinearLayout) rootView, appBarLayout, collapsingToolbarLayout,
          marqueeTextView, newUserGuideContainer, recyclerView, refreshLayout, stateLayout,
          statusBar, toolBar, ubcFilterBar);
    }
    // Resolves the id left by the break to its full resource name, so the message identifies the
    // view; an id unknown to the resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
