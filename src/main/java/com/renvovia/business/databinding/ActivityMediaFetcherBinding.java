/*
 * Binds the views of the media-fetcher activity layout: a LinearLayout root holding a
 * PhotoPickerView, a Space and a status-bar View. inflate builds the layout and hands the root to
 * bind, which looks up each child by id and throws if any one is missing. The result holds direct
 * references, so callers avoid repeated lookups.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.business.R;
import com.renvovia.business.widget.PhotoPickerView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

/**
 * Instances come only from bind, so every public field is non-null once one exists.
 */
public final class ActivityMediaFetcherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoPickerView photoPickerView;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final View statusBar;

  private ActivityMediaFetcherBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoPickerView photoPickerView, @NonNull Space spaceView,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.photoPickerView = photoPickerView;
    this.spaceView = spaceView;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaFetcherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityMediaFetcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root itself, which bind needs,
    // and then attaches by hand if asked.
    View root = inflater.inflate(R.layout.activity_media_fetcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks photoPickerView, space_view and status_bar in that order; the first one not found is
   * the one named in the exception.
   */
  @NonNull
  public static ActivityMediaFetcherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.photoPickerView;
      PhotoPickerView photoPickerView = ViewUtils.findChildViewById(id, rootView);
      if (photoPickerView == null) {
        break missingId;
      }

      id = R.id.space_view;
      Space spaceView = ViewUtils.findChildViewById(id, rootView);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewUtils.findChildViewById(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, or a ClassCastException is thrown.
      return new ActivityMediaFetcherBinding((LinearLayout) rootView, photoPickerView, spaceView,
          statusBar);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
