/*
 * Holds typed references to the item_home_module_banner views: a plain text description and a
 * marquee title under a ConstraintLayout root. bind looks up both children in order, desc before
 * title, and fails on the first one missing, so a binding is never built with a null field.
 */
package com.renvovia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.ui.widget.UucMarqueeTextView;
import com.renvovia.home.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ItemHomeModuleBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final UucMarqueeTextView title;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ItemHomeModuleBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull UucMarqueeTextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModuleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModuleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and attached later when asked. Passing true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.item_home_module_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModuleBannerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (desc == null) {
        break missingId;
      }

      // Reached only once desc is found. If title is missing, id now names title in the error.
      id = R.id.title;
      UucMarqueeTextView title = (UucMarqueeTextView) ViewUtils.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout. Any other root type
      // fails with ClassCastException.
      return new ItemHomeModuleBannerBinding((ConstraintLayout) rootView, desc, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
