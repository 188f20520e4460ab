/*
 * Binds the category list layout, whose LinearLayout root holds a fragment container and a status
 * bar view. inflate creates the layout and passes the root to bind, which finds both children by
 * id and throws NullPointerException naming the first one that is missing.
 */
package com.renvovia.goods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.renvovia.goods.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentCategory;

  @NonNull
  public final View statusBar;

  private ActivityCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentCategory, @NonNull View statusBar) {
    this.rootView = rootView;
    this.fragmentCategory = fragmentCategory;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by the explicit
    // addView below, so the layout root is what gets bound.
    View root = inflater.inflate(R.layout.activity_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // fragment_category is checked first, so when both views are absent the error names it, not
      // status_bar.
      id = R.id.fragment_category;
      FragmentContainerView fragmentCategory = (FragmentContainerView) ViewUtils.findChildViewById(id, rootView);
      if (fragmentCategory == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewUtils.findChildViewById(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityCategoryListBinding((LinearLayout) rootView, fragmentCategory, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
