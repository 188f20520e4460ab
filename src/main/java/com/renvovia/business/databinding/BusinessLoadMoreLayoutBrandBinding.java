/*
 * Binds a load-more footer layout, exposing its four required child views as non-null fields
 * alongside its FrameLayout root. inflate produces the view tree and passes its top view to bind.
 * bind resolves each child by id and either returns a fully populated holder or throws with the
 * name of the first id it could not find, so no partial binding is ever created.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView;
import com.renvovia.business.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class BusinessLoadMoreLayoutBrandBinding implements ViewBinding {
  @NonNull
  public final LinearLayout loadMoreLoadEndView;

  @NonNull
  public final FrameLayout loadMoreLoadFailView;

  @NonNull
  public final UucLoadingView loadMoreLoadingView;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  private final FrameLayout rootView;

  private BusinessLoadMoreLayoutBrandBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout loadMoreLoadEndView, @NonNull FrameLayout loadMoreLoadFailView,
      @NonNull UucLoadingView loadMoreLoadingView, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.loadMoreLoadEndView = loadMoreLoadEndView;
    this.loadMoreLoadFailView = loadMoreLoadFailView;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessLoadMoreLayoutBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessLoadMoreLayoutBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed to false, so inflate returns the layout root even when a parent
    // is passed. A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.business_load_more_layout_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessLoadMoreLayoutBrandBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is end view, fail view, loading view, prompt. If two are missing, only the
    // earlier one is reported, because the break happens at the first null.
    missingId: {
      id = R.id.load_more_load_end_view;
      LinearLayout loadMoreLoadEndView = ViewUtils.findChildViewById(id, rootView);
      if (loadMoreLoadEndView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout loadMoreLoadFailView = ViewUtils.findChildViewById(id, rootView);
      if (loadMoreLoadFailView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      UucLoadingView loadMoreLoadingView = ViewUtils.findChildViewById(id, rootView);
      if (loadMoreLoadingView == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewUtils.findChildViewById(id, rootView);
      if (tvPrompt == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout, and a different root type raises ClassCastException.
      return new BusinessLoadMoreLayoutBrandBinding((FrameLayout) rootView, loadMoreLoadEndView,
          loadMoreLoadFailView, loadMoreLoadingView, tvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
