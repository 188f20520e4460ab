/*
 * Binds the views of the kus_fragment_kb_search layout: a toolbar, an appcompat SearchView, three
 * included state layouts and the result list. inflate passes the root to bind, which finds the six
 * children in field order, wraps the three included layouts in their own binding classes, and
 * builds the binding through the private constructor. The first child not found ends binding with
 * an exception naming its id.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * The knowledge-base search screen: search field, offline and empty states and the result list.
 */
public final class KusFragmentKbSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as the androidx.appcompat SearchView. If the layout uses another class for this id,
   * assigning the lookup result fails with ClassCastException.
   */
  @NonNull
  public final SearchView searchArticlesView;

  @NonNull
  public final KusViewOfflineBannerBinding offlineBanner;

  @NonNull
  public final KusViewNoNetworkBinding noNetworkView;

  @NonNull
  public final KusViewEmptySearchBinding emptySearchView;

  @NonNull
  public final RecyclerView rvSearchArticles;

  private KusFragmentKbSearchBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull SearchView searchArticlesView, @NonNull KusViewOfflineBannerBinding offlineBanner, @NonNull KusViewNoNetworkBinding noNetworkView, @NonNull KusViewEmptySearchBinding emptySearchView, @NonNull RecyclerView rvSearchArticles) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchArticlesView = searchArticlesView;
    this.offlineBanner = offlineBanner;
    this.noNetworkView = noNetworkView;
    this.emptySearchView = emptySearchView;
    this.rvSearchArticles = rvSearchArticles;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusFragmentKbSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusFragmentKbSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kus_fragment_kb_search, parent, false);
    // Added by hand after inflating with attach false, so the view passed to bind is the layout's
    // root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusFragmentKbSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A null leaves the block so id names the missing view, and no
    // later view is looked up.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewUtils.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.searchArticlesView;
      SearchView searchArticlesView = ViewUtils.findChildViewById(id, rootView);
      if (searchArticlesView == null) {
        break missingId;
      }

      id = R.id.offlineBanner;
      View offlineBannerView = ViewUtils.findChildViewById(id, rootView);
      if (offlineBannerView == null) {
        break missingId;
      }
      // The included banner is wrapped only after it was found. The no-network and empty-search
      // includes below follow the same pattern.
      KusViewOfflineBannerBinding offlineBanner = KusViewOfflineBannerBinding.bind(offlineBannerView);

      id = R.id.noNetworkView;
      View noNetworkViewView = ViewUtils.findChildViewById(id, rootView);
      if (noNetworkViewView == null) {
        break missingId;
      }
      KusViewNoNetworkBinding noNetworkView = KusViewNoNetworkBinding.bind(noNetworkViewView);

      id = R.id.emptySearchView;
      View emptySearchViewView = ViewUtils.findChildViewById(id, rootView);
      if (emptySearchViewView == null) {
        break missingId;
      }
      KusViewEmptySearchBinding emptySearchView = KusViewEmptySearchBinding.bind(emptySearchViewView);

      id = R.id.rvSearchArticles;
      RecyclerView rvSearchArticles = ViewUtils.findChildViewById(id, rootView);
      if (rvSearchArticles == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new KusFragmentKbSearchBinding((LinearLayout) rootView, toolbar, searchArticlesView, offlineBanner, noNetworkView, emptySearchView, rvSearchArticles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses the id from the failed lookup. getResourceName gives the package-qualified name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
