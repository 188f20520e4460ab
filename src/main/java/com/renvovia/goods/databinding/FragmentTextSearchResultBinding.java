/*
 * Gives typed access to the views of the fragment_text_search_result layout, so callers reach each
 * child without looking it up again. The inflate methods build the view tree and hand its root to
 * bind, which finds every required child by id under that root. Only when all of them are found
 * does bind pass them, with the root, to the private constructor. Since bind is the only caller of
 * that constructor, a binding is never built with a null view.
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
import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;
import com.drake.statelayout.StateLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaSearchToolbar;
import com.renvovia.goods.R;
import com.renvovia.goods.search.widget.CategoryFilterView;
import com.renvovia.goods.search.widget.StyleFilterHorizontalView;
import com.renvovia.goods.search.widget.StyleFilterVerticalView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_text_search_result.
 */
public final class FragmentTextSearchResultBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View hackHeader;

  @NonNull
  public final LinearLayout llContentAppBar;

  @NonNull
  public final FrameLayout newUserGuideContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RenvoviaSearchToolbar searchBar;

  @NonNull
  public final CategoryFilterView searchFilterBar;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout styleFilterContainer;

  @NonNull
  public final StyleFilterHorizontalView styleFilterHorizontalView;

  @NonNull
  public final StyleFilterVerticalView styleFilterVerticalView;

  /**
   * The arguments follow the field order, and each one comes from a lookup in bind that has
   * already been checked for null.
   */
  private FragmentTextSearchResultBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull View hackHeader, @NonNull LinearLayout llContentAppBar, @NonNull FrameLayout newUserGuideContainer, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RenvoviaSearchToolbar searchBar, @NonNull CategoryFilterView searchFilterBar, @NonNull StateLayout stateLayout, @NonNull View statusBar, @NonNull LinearLayout styleFilterContainer, @NonNull StyleFilterHorizontalView styleFilterHorizontalView, @NonNull StyleFilterVerticalView styleFilterVerticalView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.hackHeader = hackHeader;
    this.llContentAppBar = llContentAppBar;
    this.newUserGuideContainer = newUserGuideContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchBar = searchBar;
    this.searchFilterBar = searchFilterBar;
    this.stateLayout = stateLayout;
    this.statusBar = statusBar;
    this.styleFilterContainer = styleFilterContainer;
    this.styleFilterHorizontalView = styleFilterHorizontalView;
    this.styleFilterVerticalView = styleFilterVerticalView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the layout's own root layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attachToParent is true; the parent's layout params still
    // apply, and the root is added by hand below. A true attachToParent needs a non-null parent,
    // or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_text_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in field order; the first missing one raises a NullPointerException. */
  @NonNull
  public static FragmentTextSearchResultBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was missing,
    // for the message below.
    int id;
    // A lookup that returns null breaks out of this labelled block. The block's last statement
    // returns, so the code after it runs only after such a break.
    missingId: {
      id = R.id.app_bar;
      // The explicit cast means a view with the right id but the wrong class throws
      // ClassCastException instead of counting as missing.
      AppBarLayout appBar = (AppBarLayout) ViewUtils.findChildViewById(id, rootView);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.hack_header;
      // Taken as a plain View, so a view of any class with this id passes; the same holds for
      // statusBar.
      View hackHeader = ViewUtils.findChildViewById(id, rootView);
      if (hackHeader == null) {
        break missingId;
      }

      id = R.id.ll_content_app_bar;
      LinearLayout llContentAppBar = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llContentAppBar == null) {
        break missingId;
      }

      id = R.id.new_user_guide_container;
      FrameLayout newUserGuideContainer = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (newUserGuideContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewUtils.findChildViewById(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_bar;
      RenvoviaSearchToolbar searchBar = (RenvoviaSearchToolbar) ViewUtils.findChildViewById(id, rootView);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_filter_bar;
      CategoryFilterView searchFilterBar = (CategoryFilterView) ViewUtils.findChildViewById(id, rootView);
      if (searchFilterBar == null) {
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

      id = R.id.style_filter_container;
      LinearLayout styleFilterContainer = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (styleFilterContainer == null) {
        break missingId;
      }

      id = R.id.style_filter_horizontal_view;
      StyleFilterHorizontalView styleFilterHorizontalView = (StyleFilterHorizontalView) ViewUtils.findChildViewById(id, rootView);
      if (styleFilterHorizontalView == null) {
        break missingId;
      }

      id = R.id.style_filter_vertical_view;
      StyleFilterVerticalView styleFilterVerticalView = (StyleFilterVerticalView) ViewUtils.findChildViewById(id, rootView);
      if (styleFilterVerticalView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The root is cast to LinearLayout
      // without a check, so a root of another class throws ClassCastException here.
      return new FragmentTextSearchResultBinding((LinearLayout) rootView, appBar, hackHeader, llContentAppBar, newUserGuideContainer, recyclerView, refreshLayout, searchBar, searchFilterBar, stateLayout, statusBar, styleFilterContainer, styleFilterHorizontalView, styleFilterVerticalView);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the
    // missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
