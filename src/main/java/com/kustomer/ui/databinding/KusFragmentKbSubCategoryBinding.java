/*
 * Binds the views of the kus_fragment_kb_sub_category layout: a toolbar, three included state
 * layouts, the subcategory list and a watermark text. bind finds the six children in field order,
 * wraps each included layout in its own binding class, and passes them all with the root to the
 * private constructor. The first child not found ends binding with an exception naming its id.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * A knowledge-base category: its subcategories and articles, with offline and empty states.
 */
public final class KusFragmentKbSubCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final KusViewOfflineBannerBinding offlineBanner;

  @NonNull
  public final KusViewNoNetworkBinding noNetworkView;

  @NonNull
  public final KusViewEmptySearchBinding emptySearchView;

  @NonNull
  public final RecyclerView rvSubCategories;

  /**
   * Bound from the id dranebexWatermark, so error messages for this view use that name.
   */
  @NonNull
  public final TextView kustomerWatermark;

  private KusFragmentKbSubCategoryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull KusViewOfflineBannerBinding offlineBanner, @NonNull KusViewNoNetworkBinding noNetworkView, @NonNull KusViewEmptySearchBinding emptySearchView, @NonNull RecyclerView rvSubCategories, @NonNull TextView kustomerWatermark) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.offlineBanner = offlineBanner;
    this.noNetworkView = noNetworkView;
    this.emptySearchView = emptySearchView;
    this.rvSubCategories = rvSubCategories;
    this.kustomerWatermark = kustomerWatermark;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusFragmentKbSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusFragmentKbSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflate call so the root itself is returned for bind. Attaching to
    // parent is done separately, when requested.
    View root = inflater.inflate(R.layout.kus_fragment_kb_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusFragmentKbSubCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, with toolbar present and offlineBanner absent,
    // the break leaves id at R.id.offlineBanner and the message names it.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewUtils.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.offlineBanner;
      View offlineBannerView = ViewUtils.findChildViewById(id, rootView);
      if (offlineBannerView == null) {
        break missingId;
      }
      // The included banner is wrapped only once its view was found, because a null breaks out
      // first.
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

      id = R.id.rvSubCategories;
      RecyclerView rvSubCategories = ViewUtils.findChildViewById(id, rootView);
      if (rvSubCategories == null) {
        break missingId;
      }

      // Uses the same watermark id as the root category screen's binding.
      id = R.id.dranebexWatermark;
      TextView kustomerWatermark = ViewUtils.findChildViewById(id, rootView);
      if (kustomerWatermark == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new KusFragmentKbSubCategoryBinding((LinearLayout) rootView, toolbar, offlineBanner, noNetworkView, emptySearchView, rvSubCategories, kustomerWatermark);
    }
    // Builds the message from the id left by the last lookup, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
