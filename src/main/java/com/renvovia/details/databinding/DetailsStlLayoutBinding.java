/*
 * Binds two required children of the details_stl_layout layout. The content is inflated straight
 * into a caller-supplied parent, and that parent, typed only as View, becomes the binding's root.
 * There is no inflate overload without a parent. bind accepts any view and fails with a
 * NullPointerException naming the first id it cannot resolve.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class DetailsStlLayoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind, uncast; getRoot hands
   * back a view this binding did not create.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout detailsStlImageContainer;

  @NonNull
  public final TextView detailsStlTitle;

  private DetailsStlLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout detailsStlImageContainer, @NonNull TextView detailsStlTitle) {
    this.rootView = rootView;
    this.detailsStlImageContainer = detailsStlImageContainer;
    this.detailsStlTitle = detailsStlTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsStlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces @NonNull at runtime, failing with the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the content to parent. Its return
    // value is ignored and parent itself goes to bind.
    inflater.inflate(R.layout.details_stl_layout, parent);
    return bind(parent);
  }

  /**
   * No cast is applied, so any View works as long as both ids resolve from it.
   */
  @NonNull
  public static DetailsStlLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.details_stl_image_container;
      LinearLayout detailsStlImageContainer = c_2.j(id, rootView);
      if (detailsStlImageContainer == null) {
        break missingId;
      }

      id = R.id.details_stl_title;
      TextView detailsStlTitle = c_2.j(id, rootView);
      if (detailsStlTitle == null) {
        break missingId;
      }

      return new DetailsStlLayoutBinding(rootView, detailsStlImageContainer, detailsStlTitle);
    }
    // id is whichever of the two checks failed; getResourceName gives its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
