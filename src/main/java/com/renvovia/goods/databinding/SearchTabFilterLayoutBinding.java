/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes two of its children, a
 * RelativeLayout and a RecyclerView, as typed fields. Both inflate forms end in bind, which looks
 * up each child by id under the root before it calls the private constructor, so a built binding
 * never holds a null view.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;
import com.renvovia.goods.R;

/**
 * Binding for search_tab_filter_layout.
 */
public final class SearchTabFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final RecyclerView rvFilterHighlight;

  private SearchTabFilterLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlFilter, @NonNull RecyclerView rvFilterHighlight) {
    this.rootView = rootView;
    this.rlFilter = rlFilter;
    this.rvFilterHighlight = rvFilterHighlight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTabFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTabFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and the root is added by hand afterwards. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.search_tab_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in field order; the first missing one raises a NullPointerException. */
  @NonNull
  public static SearchTabFilterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets either failed lookup jump past the return to the shared error path,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.rl_filter;
      RelativeLayout rlFilter = (RelativeLayout) ViewUtils.findChildViewById(id, rootView);
      if (rlFilter == null) {
        break missingId;
      }

      id = R.id.rv_filter_highlight;
      RecyclerView rvFilterHighlight = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (rvFilterHighlight == null) {
        break missingId;
      }

      return new SearchTabFilterLayoutBinding((LinearLayout) rootView, rlFilter, rvFilterHighlight);
    }
    // getResourceName gives the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
