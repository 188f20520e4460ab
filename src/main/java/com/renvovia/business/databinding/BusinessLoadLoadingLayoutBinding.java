/*
 * Binds the loading-state layout, whose only required child is a UucLoadingView, to a holder that
 * also keeps the LinearLayout root. Inflation goes through bind, which checks the single id and
 * throws if it is absent.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView;
import com.renvovia.business.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class BusinessLoadLoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final UucLoadingView progressBar;

  @NonNull
  private final LinearLayout rootView;

  private BusinessLoadLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull UucLoadingView progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessLoadLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessLoadLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.business_load_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessLoadLoadingLayoutBinding bind(@NonNull View rootView) {
    // With just one required view there is no labelled block. The lookup and its failure path sit
    // inline, and id is the value reported if the view is absent.
    int id = R.id.progress_bar;
    UucLoadingView progressBar = ViewUtils.findChildViewById(id, rootView);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts the root to LinearLayout, so bind must be given the layout's top view, not a wrapper
    // around it.
    return new BusinessLoadLoadingLayoutBinding((LinearLayout) rootView, progressBar);
  }
}
