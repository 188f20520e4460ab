/*
 * Binds the image preview activity layout, a FrameLayout root with four required children. inflate
 * builds and optionally attaches the tree. bind checks the four ids in order and either wraps them
 * in a new binding or throws a NullPointerException naming the first id that returned null.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.util.c_2;
import com.renvovia.details.R;

/**
 * Binding for details_image_preview_activity: the review image preview (pages, counter, close).
 */
public final class DetailsImagePreviewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class under status_bar fits this field.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ImageView ivClose;

  private DetailsImagePreviewActivityBinding(@NonNull FrameLayout rootView, @NonNull View statusBar, @NonNull RecyclerView recyclerView, @NonNull TextView tvCount, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation does not attach; addView does so when attachToParent is true, which requires a
   * non-null parent.
   */
  @NonNull
  public static DetailsImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_image_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsImagePreviewActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // If recycler_view returns null, id still holds R.id.recycler_view when the block is left and
    // the message names it. tv_count and iv_close are then never checked.
    missingId: {
      id = R.id.status_bar;
      View statusBar = c_2.j(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = c_2.j(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = c_2.j(id, rootView);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = c_2.j(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all four checks, so a wrongly typed root fails with
      // ClassCastException rather than the missing-view error.
      return new DetailsImagePreviewActivityBinding((FrameLayout) rootView, statusBar, recyclerView, tvCount, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
