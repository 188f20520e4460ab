/*
 * Gives typed access to the views of the fragment_brand_category layout: a LinearLayout root, a
 * toolbar row with a left image view, a search entrance, a state layout, a recycler view and a
 * status bar. Both inflate paths end in bind. bind resolves each child by id and builds the
 * binding only when all are present, otherwise throwing with the missing resource name.
 */
package com.renvovia.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.renvovia.android.infrastructure.component.ui.widget.UucSearchEntranceView;
import com.renvovia.category.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class FragmentBrandCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, since bind fills it from the root itself rather than from
   * a child lookup.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivToolbarLeft;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final UucSearchEntranceView searchEntrance;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout toolBar;

  private FragmentBrandCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageView ivToolbarLeft,
      @NonNull RecyclerView recyclerView, @NonNull UucSearchEntranceView searchEntrance,
      @NonNull StateLayout stateLayout, @NonNull View statusBar, @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.content = content;
    this.ivToolbarLeft = ivToolbarLeft;
    this.recyclerView = recyclerView;
    this.searchEntrance = searchEntrance;
    this.stateLayout = stateLayout;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrandCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrandCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_brand_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrandCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its id.
    int id;
    missingId: {
      // The root doubles as content, so it needs no id check. This cast runs before any lookup, so
      // a root that is not a LinearLayout throws ClassCastException before a missing child could
      // be reported.
      LinearLayout content = (LinearLayout) rootView;

      // Lookups go in this order and stop at the first miss. With both recycler_view and tool_bar
      // absent, the message names recycler_view.
      id = R.id.iv_toolbar_left;
      ImageView ivToolbarLeft = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivToolbarLeft == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerView == null) {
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

      id = R.id.tool_bar;
      LinearLayout toolBar = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (toolBar == null) {
        break missingId;
      }

      return new FragmentBrandCategoryBinding((LinearLayout) rootView, content, ivToolbarLeft,
          recyclerView, searchEntrance, stateLayout, statusBar, toolBar);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
