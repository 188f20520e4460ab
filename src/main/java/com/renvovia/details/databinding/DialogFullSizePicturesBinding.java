/*
 * Binds the dialog_full_size_pictures layout, a ConstraintLayout root with one required
 * ViewPager2, so callers reach vp2Picture through a field. The inflate overloads inflate the
 * layout and hand its root to bind. bind throws a NullPointerException naming vp2_picture if that
 * child is absent, and ClassCastException if the root is not a ConstraintLayout.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class DialogFullSizePicturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 vp2Picture;

  private DialogFullSizePicturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 vp2Picture) {
    this.rootView = rootView;
    this.vp2Picture = vp2Picture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullSizePicturesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout parameters and is not attached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullSizePicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.dialog_full_size_pictures, parent, false);
    // A true attachToParent requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullSizePicturesBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id.
    int id;
    missingId: {
      id = R.id.vp2_picture;
      ViewPager2 vp2Picture = c_2.j(id, rootView);
      if (vp2Picture == null) {
        break missingId;
      }

      // The cast runs only after vp2_picture was found, so a missing child is reported before a
      // wrong root type.
      return new DialogFullSizePicturesBinding((ConstraintLayout) rootView, vp2Picture);
    }
    // Only one id is checked, so the message always names vp2_picture by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
