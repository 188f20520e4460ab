/*
 * Binds the activity layout, a FrameLayout root holding one required FrameLayout child. inflate
 * builds the view tree and attaches it when asked, then bind checks the single child for null and
 * wraps both views.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.util.c_2;
import com.renvovia.details.R;

/**
 * Binding for details_goods_detail_activity: the container the goods detail fragment is placed in.
 */
public final class DetailsGoodsDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout detailsGoodsContainer;

  private DetailsGoodsDetailActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout detailsGoodsContainer) {
    this.rootView = rootView;
    this.detailsGoodsContainer = detailsGoodsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated with no parent to build its layout params from.
   */
  @NonNull
  public static DetailsGoodsDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params. The root is then
   * added by hand when attachToParent is true, and parent must be non-null in that case.
   */
  @NonNull
  public static DetailsGoodsDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_goods_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsGoodsDetailActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.details_goods_container;
      FrameLayout detailsGoodsContainer = c_2.j(id, rootView);
      if (detailsGoodsContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. A root of another type fails here with
      // ClassCastException, and only after the child was found.
      return new DetailsGoodsDetailActivityBinding((FrameLayout) rootView, detailsGoodsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
