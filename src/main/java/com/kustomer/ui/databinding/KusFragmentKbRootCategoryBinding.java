/*
 * Binds the views of the kus_fragment_kb_root_category layout to typed fields. These are a header
 * with back and close buttons and a title, a search bar held as a TextView, three included state
 * layouts, the category list and a watermark text. bind finds the nine children in field order,
 * wrapping each included layout in its own binding class, and passes them to the private
 * constructor. The first child not found stops binding with an exception naming its resource id.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * The help centre's first page: its search bar, categories and featured articles, with offline and empty states.
 */
public final class KusFragmentKbRootCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView searchBar;

  @NonNull
  public final KusViewOfflineBannerBinding offlineBanner;

  @NonNull
  public final KusViewNoNetworkBinding noNetworkView;

  @NonNull
  public final KusViewEmptySearchBinding emptySearchView;

  @NonNull
  public final RecyclerView rvCategories;

  /**
   * Filled from the view with id dranebexWatermark, so a missing watermark is reported under that
   * id's name, not under this field's name.
   */
  @NonNull
  public final TextView kustomerWatermark;

  private KusFragmentKbRootCategoryBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull TextView tvTitle, @NonNull Button btnClose, @NonNull TextView searchBar, @NonNull KusViewOfflineBannerBinding offlineBanner, @NonNull KusViewNoNetworkBinding noNetworkView, @NonNull KusViewEmptySearchBinding emptySearchView, @NonNull RecyclerView rvCategories, @NonNull TextView kustomerWatermark) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.btnClose = btnClose;
    this.searchBar = searchBar;
    this.offlineBanner = offlineBanner;
    this.noNetworkView = noNetworkView;
    this.emptySearchView = emptySearchView;
    this.rvCategories = rvCategories;
    this.kustomerWatermark = kustomerWatermark;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusFragmentKbRootCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusFragmentKbRootCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root comes back. Attaching, when requested, is done by
    // hand just below.
    View root = inflater.inflate(R.layout.kus_fragment_kb_root_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusFragmentKbRootCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which missing view gets reported. If both searchBar and
    // rvCategories are absent, only searchBar is named, because the block is left at the first
    // null.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewUtils.findChildViewById(id, rootView);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewUtils.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewUtils.findChildViewById(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.searchBar;
      TextView searchBar = ViewUtils.findChildViewById(id, rootView);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.offlineBanner;
      View offlineBannerView = ViewUtils.findChildViewById(id, rootView);
      if (offlineBannerView == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so the nested binding always receives a view
      // that was found.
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

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewUtils.findChildViewById(id, rootView);
      if (rvCategories == null) {
        break missingId;
      }

      // The id read here differs from the field name. Renaming the field does not touch the
      // layout, but renaming the id in the layout breaks this lookup.
      id = R.id.dranebexWatermark;
      TextView kustomerWatermark = ViewUtils.findChildViewById(id, rootView);
      if (kustomerWatermark == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new KusFragmentKbRootCategoryBinding((LinearLayout) rootView, btnBack, tvTitle, btnClose, searchBar, offlineBanner, noNetworkView, emptySearchView, rvCategories, kustomerWatermark);
    }
    // Turns the id from the failed lookup into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
