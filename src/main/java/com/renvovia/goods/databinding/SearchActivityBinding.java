/*
 * Binds the search_activity screen, a LinearLayout root with a search toolbar, a status bar view,
 * a button group, a recent-search block with its title row, delete text and filter image, and
 * RecyclerViews for recent, top, trending and suggestion lists. The inflate overloads inflate the
 * layout and pass its root to bind. bind resolves thirteen ids in a fixed order and stops at the
 * first one missing, throwing with that id's resource name. The private constructor receives the
 * views only when all are found, so every public field is non-null.
 */
package com.renvovia.goods.databinding;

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

import app.ui.util.ViewUtils;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaSearchToolbar;
import com.renvovia.android.infrastructure.component.ui.widget.UucButtonGroup;
import com.renvovia.goods.R;

/**
 * Binding for search_activity.
 */
public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container for the recent-search section; its title row and list are bound separately as
   * llRecentSearchTitle and recyclerViewRecentSearch.
   */
  @NonNull
  public final LinearLayout containerRecentSearch;

  @NonNull
  public final UucButtonGroup entriesButtons;

  @NonNull
  public final ImageView filterRecentSearch;

  @NonNull
  public final LinearLayout llRecentSearchTitle;

  /**
   * Four separate RecyclerViews are bound, recent, top, trending and suggestions, each under its
   * own id, so each list needs its own adapter and layout manager set by the caller.
   */
  @NonNull
  public final RecyclerView recyclerViewRecentSearch;

  @NonNull
  public final RecyclerView recyclerViewTopSearch;

  @NonNull
  public final RecyclerView recyclerViewTrendingSearch;

  /**
   * A RenvoviaSearchToolbar under R.id.search_bar; bind casts to this exact class, so the layout
   * must use it or a subclass.
   */
  @NonNull
  public final RenvoviaSearchToolbar searchBar;

  /**
   * Held as a plain View, so no particular widget type is required for status_bar.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final RecyclerView suggestionRv;

  /**
   * Three TextViews: the delete action for recent searches and the titles above the top and
   * trending lists.
   */
  @NonNull
  public final TextView tvDeleteRecent;

  @NonNull
  public final TextView tvTopSearch;

  @NonNull
  public final TextView tvTrendingSearch;

  private SearchActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerRecentSearch, @NonNull UucButtonGroup entriesButtons, @NonNull ImageView filterRecentSearch, @NonNull LinearLayout llRecentSearchTitle, @NonNull RecyclerView recyclerViewRecentSearch, @NonNull RecyclerView recyclerViewTopSearch, @NonNull RecyclerView recyclerViewTrendingSearch, @NonNull RenvoviaSearchToolbar searchBar, @NonNull View statusBar, @NonNull RecyclerView suggestionRv, @NonNull TextView tvDeleteRecent, @NonNull TextView tvTopSearch, @NonNull TextView tvTrendingSearch) {
    this.rootView = rootView;
    this.containerRecentSearch = containerRecentSearch;
    this.entriesButtons = entriesButtons;
    this.filterRecentSearch = filterRecentSearch;
    this.llRecentSearchTitle = llRecentSearchTitle;
    this.recyclerViewRecentSearch = recyclerViewRecentSearch;
    this.recyclerViewTopSearch = recyclerViewTopSearch;
    this.recyclerViewTrendingSearch = recyclerViewTrendingSearch;
    this.searchBar = searchBar;
    this.statusBar = statusBar;
    this.suggestionRv = suggestionRv;
    this.tvDeleteRecent = tvDeleteRecent;
    this.tvTopSearch = tvTopSearch;
    this.tvTrendingSearch = tvTrendingSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as LinearLayout, matching the cast done in bind.
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_* attributes are not applied
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout params, and the addView
    // below attaches the root when requested, so bind always sees the layout root.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in field order; the first missing one raises a NullPointerException. */
  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared exit: each failed lookup breaks out with id still set to
    // the id just tried, and all lookups after it are skipped.
    missingId: {
      id = R.id.container_recent_search;
      // Each cast assumes the view under that id has the declared class; a mismatch throws
      // ClassCastException, not the NullPointerException below.
      LinearLayout containerRecentSearch = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (containerRecentSearch == null) {
        break missingId;
      }

      id = R.id.entries_buttons;
      UucButtonGroup entriesButtons = (UucButtonGroup) ViewUtils.findChildViewById(id, rootView);
      if (entriesButtons == null) {
        break missingId;
      }

      id = R.id.filter_recent_search;
      ImageView filterRecentSearch = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (filterRecentSearch == null) {
        break missingId;
      }

      id = R.id.ll_recent_search_title;
      LinearLayout llRecentSearchTitle = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llRecentSearchTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view_recent_search;
      RecyclerView recyclerViewRecentSearch = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerViewRecentSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view_top_search;
      RecyclerView recyclerViewTopSearch = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerViewTopSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view_trending_search;
      RecyclerView recyclerViewTrendingSearch = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerViewTrendingSearch == null) {
        break missingId;
      }

      // If the search bar is missing, the break leaves id at R.id.search_bar, and the message ends
      // in id/search_bar.
      id = R.id.search_bar;
      RenvoviaSearchToolbar searchBar = (RenvoviaSearchToolbar) ViewUtils.findChildViewById(id, rootView);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewUtils.findChildViewById(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      // suggestionRv is looked up like the other lists; bind does not check how it is laid out
      // against them.
      id = R.id.suggestion_rv;
      RecyclerView suggestionRv = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (suggestionRv == null) {
        break missingId;
      }

      id = R.id.tv_delete_recent;
      TextView tvDeleteRecent = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvDeleteRecent == null) {
        break missingId;
      }

      id = R.id.tv_top_search;
      TextView tvTopSearch = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTopSearch == null) {
        break missingId;
      }

      // Last lookup; passing it means all thirteen views resolved and the binding can be built.
      id = R.id.tv_trending_search;
      TextView tvTrendingSearch = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTrendingSearch == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout, or ClassCastException
      // is thrown.
      return new SearchActivityBinding((LinearLayout) rootView, containerRecentSearch, entriesButtons, filterRecentSearch, llRecentSearchTitle, recyclerViewRecentSearch, recyclerViewTopSearch, recyclerViewTrendingSearch, searchBar, statusBar, suggestionRv, tvDeleteRecent, tvTopSearch, tvTrendingSearch);
    }
    // Reached only by a break; getResourceName gives the readable package:type/entry form of the
    // failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
