/*
 * Holds typed references to the views of the activity_home_preview layout, built either by
 * inflating the layout or by binding an existing root. bind checks the required child before
 * constructing, so a returned instance always has every field set.
 */
package com.renvovia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.renvovia.home.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityHomePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityHomePreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.content = content;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, and the root is added afterwards by hand. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_home_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomePreviewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The root itself doubles as content, so content and getRoot() return the same view and no
      // lookup can fail here.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewUtils.findChildViewById(id, rootView);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityHomePreviewBinding((FrameLayout) rootView, content, fragmentContainer);
    }
    // The message names the id as a resource name, for example
    // com.renvovia.home:id/fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
