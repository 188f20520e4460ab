/*
 * Wraps the search toolbar layout so callers reach the search field, camera icon, left and right
 * views and the right container through typed fields instead of id lookups. Both inflate overloads
 * end in bind, which finds each child, casts it to its field type and builds the instance. The
 * fields are final and set only there. The root must be a LinearLayout.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;
import com.renvovia.android.infrastructure.component.ui.R;
import com.renvovia.business.widget.EditTextSuperV1;

/**
 * Binding for ui_component_renvovia_new_brand_search_toolbar.
 */
public final class UiComponentRenvoviaNewBrandSearchToolbarBinding implements ViewBinding {
  /**
   * The view bind received, returned by getRoot; after inflate it is the inflated layout itself,
   * not the parent it may have been added to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextSuperV1 etToolbarSearch;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivToolbarLeft;

  /**
   * bind casts the view under iv_toolbar_right to TextView, so that id must name a TextView or a
   * subclass of it in the layout.
   */
  @NonNull
  public final TextView ivToolbarRight;

  @NonNull
  public final LinearLayout ivToolbarRightContainer;

  private UiComponentRenvoviaNewBrandSearchToolbarBinding(@NonNull LinearLayout rootView, @NonNull EditTextSuperV1 etToolbarSearch, @NonNull ImageView ivCamera, @NonNull ImageView ivToolbarLeft, @NonNull TextView ivToolbarRight, @NonNull LinearLayout ivToolbarRightContainer) {
    this.rootView = rootView;
    this.etToolbarSearch = etToolbarSearch;
    this.ivCamera = ivCamera;
    this.ivToolbarLeft = ivToolbarLeft;
    this.ivToolbarRight = ivToolbarRight;
    this.ivToolbarRightContainer = ivToolbarRightContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiComponentRenvoviaNewBrandSearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiComponentRenvoviaNewBrandSearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent while
    // leaving the adding to the next step; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.ui_component_renvovia_new_brand_search_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in field order; the first missing one raises a NullPointerException. */
  @NonNull
  public static UiComponentRenvoviaNewBrandSearchToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw below, and id still holds the last id tried,
    // which is the one that was missing.
    missingId: {
      id = R.id.et_toolbar_search;
      EditTextSuperV1 etToolbarSearch = (EditTextSuperV1) ViewUtils.findChildViewById(id, rootView);
      if (etToolbarSearch == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_left;
      ImageView ivToolbarLeft = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivToolbarLeft == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_right;
      TextView ivToolbarRight = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (ivToolbarRight == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_right_container;
      LinearLayout ivToolbarRightContainer = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (ivToolbarRightContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout;
      // each child cast above fails the same way on a type mismatch.
      return new UiComponentRenvoviaNewBrandSearchToolbarBinding((LinearLayout) rootView, etToolbarSearch, ivCamera, ivToolbarLeft, ivToolbarRight, ivToolbarRightContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
