/*
 * Holds a typed reference to the marquee text inside the item_home_module_notice layout, whose
 * root is a FrameLayout. bind requires that one child, so a built binding always has text set.
 */
package com.renvovia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.android.infrastructure.component.ui.widget.UucMarqueeTextView;
import com.renvovia.home.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ItemHomeModuleNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UucMarqueeTextView text;

  /**
   * Private, and bind is the only path that constructs it.
   */
  private ItemHomeModuleNoticeBinding(@NonNull FrameLayout rootView,
      @NonNull UucMarqueeTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModuleNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModuleNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_module_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModuleNoticeBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The single required child. With no other lookup, id always names text when the error path
      // runs.
      id = R.id.text;
      UucMarqueeTextView text = (UucMarqueeTextView) ViewUtils.findChildViewById(id, rootView);
      if (text == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new ItemHomeModuleNoticeBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
