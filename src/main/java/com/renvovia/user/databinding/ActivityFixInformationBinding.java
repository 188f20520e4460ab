/*
 * Finds the four views of the information-completion layout by id and keeps them as fields. The
 * inflate methods always pass through bind, so every binding they return has all four views set.
 * The root must be a LinearLayout.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.user.R;

/**
 * Holds activity_fix_information: the screen that completes account information.
 */
public final class ActivityFixInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Only the id and the FrameLayout type are checked; bind does not inspect what the container
   * holds.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityFixInformationBinding(@NonNull LinearLayout rootView,
      @NonNull View statusBar,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivLogo,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFixInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFixInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, inflate uses it only to build layout params; attaching happens on
    // the next line.
    View root = inflater.inflate(R.layout.activity_fix_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFixInformationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for all four checks. Any null lookup jumps past the
    // constructor call to the exception below, with id still set to the view that failed.
    missingId: {
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      // The generic lookup casts to the declared type, so a view with this id that is not an
      // ImageView throws ClassCastException here instead of the missing-view error.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, even after all four lookups succeed.
      return new ActivityFixInformationBinding((LinearLayout) rootView, statusBar, ivBack, ivLogo, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException with the resource name appended. For example, a
    // layout without the logo produces a message ending in id/iv_logo.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
