/*
 * Binds the recommend_similar_page layout: a LinearLayout root with an app bar, toolbar, status
 * bar view, a main image inside a LinearLayout, a filter bar, a StateLayout and a refresh layout
 * around a RecyclerView. Both inflate overloads inflate the layout and call bind. bind resolves
 * nine ids in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Only after all nine are found does it call the private constructor, so the public fields are
 * never null on a built instance.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;
import com.drake.statelayout.StateLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.renvovia.android.infrastructure.component.biz.filter.UbcFilterBar;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.goods.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for recommend_similar_page.
 */
public final class RecommendSimilarPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor from the matching lookup in
   * bind, so code that reads it never needs a null check.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView similarMainGoodsImage;

  @NonNull
  public final LinearLayout similarMainImageLinear;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * Typed as plain View, so any widget may back status_bar without a cast failing in bind.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final RenvoviaToolbar toolBar;

  @NonNull
  public final UbcFilterBar ubcFilterBar;

  /**
   * Private constructor; bind calls it only after all nine lookups have passed their null checks.
   */
  private RecommendSimilarPageBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView similarMainGoodsImage, @NonNull LinearLayout similarMainImageLinear, @NonNull StateLayout stateLayout, @NonNull View statusBar, @NonNull RenvoviaToolbar toolBar, @NonNull UbcFilterBar ubcFilterBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.similarMainGoodsImage = similarMainGoodsImage;
    this.similarMainImageLinear = similarMainImageLinear;
    this.stateLayout = stateLayout;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
    this.ubcFilterBar = ubcFilterBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Covariant override returning the LinearLayout that bind cast the root to.
    return rootView;
  }

  @NonNull
  public static RecommendSimilarPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not turned into layout params
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendSimilarPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only provides layout params, and the addView
    // below adds the root when attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_similar_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in field order; the first missing one raises a NullPointerException. */
  @NonNull
  public static RecommendSimilarPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so a break leaves id at the failing id; if toolBar is
    // missing, id is R.id.tool_bar and every later lookup is skipped.
    missingId: {
      id = R.id.app_bar_layout;
      // Each cast requires the view under that id to have the declared class; a different widget
      // there throws ClassCastException rather than breaking out.
      AppBarLayout appBarLayout = (AppBarLayout) ViewUtils.findChildViewById(id, rootView);
      if (appBarLayout == null) {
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

      id = R.id.similar_main_goods_image;
      ImageView similarMainGoodsImage = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (similarMainGoodsImage == null) {
        break missingId;
      }

      // similarMainImageLinear must itself be a LinearLayout; its placement relative to
      // similarMainGoodsImage is not checked here, only that both ids exist.
      id = R.id.similar_main_image_linear;
      LinearLayout similarMainImageLinear = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (similarMainImageLinear == null) {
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

      id = R.id.tool_bar;
      RenvoviaToolbar toolBar = (RenvoviaToolbar) ViewUtils.findChildViewById(id, rootView);
      if (toolBar == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all nine views resolved.
      id = R.id.ubc_filter_bar;
      UbcFilterBar ubcFilterBar = (UbcFilterBar) ViewUtils.findChildViewById(id, rootView);
      if (ubcFilterBar == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout, or this cast throws
      // ClassCastException.
      return new RecommendSimilarPageBinding((LinearLayout) rootView, appBarLayout, recyclerView, refreshLayout, similarMainGoodsImage, similarMainImageLinear, stateLayout, statusBar, toolBar, ubcFilterBar);
    }
    // Runs only after a break; getResourceName converts the failing int id into its
    // package:type/entry name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
