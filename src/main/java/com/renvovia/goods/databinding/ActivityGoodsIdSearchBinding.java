/*
 * Binds the goods id search screen: a LinearLayout root with a result list, a plain toolbar, a
 * search toolbar, a state layout and a status bar. inflate inflates the layout and hands the root
 * to bind. bind resolves the five children by id in a fixed order and either returns a binding
 * with every field set or throws NullPointerException naming the first id it could not find.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaSearchToolbar;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.goods.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityGoodsIdSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RenvoviaToolbar rlToolbar;

  @NonNull
  public final RenvoviaSearchToolbar searchBar;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final View statusBar;

  private ActivityGoodsIdSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RenvoviaToolbar rlToolbar,
      @NonNull RenvoviaSearchToolbar searchBar, @NonNull StateLayout stateLayout,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rlToolbar = rlToolbar;
    this.searchBar = searchBar;
    this.stateLayout = stateLayout;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodsIdSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller places getRoot into its own
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsIdSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it, so inflate returns the layout root itself.
    View root = inflater.inflate(R.layout.activity_goods_id_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsIdSearchBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if recycler_view and rl_toolbar resolve but search_bar does not, id is left at
      // search_bar, state_layout and status_bar are not looked up, and the message names
      // search_bar.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RenvoviaToolbar rlToolbar = (RenvoviaToolbar) ViewUtils.findChildViewById(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.search_bar;
      RenvoviaSearchToolbar searchBar = (RenvoviaSearchToolbar) ViewUtils.findChildViewById(id, rootView);
      if (searchBar == null) {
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

      return new ActivityGoodsIdSearchBinding((LinearLayout) rootView, recyclerView, rlToolbar,
          searchBar, stateLayout, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
