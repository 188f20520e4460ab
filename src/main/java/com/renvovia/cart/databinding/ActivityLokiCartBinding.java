/*
 * Gives typed access to the views of the activity_loki_cart layout: a LinearLayout root holding a
 * fragment container and a status bar view. Both inflate paths end in bind. bind builds the
 * binding only when every required child is found, and otherwise throws with the missing view's
 * resource name.
 */
package com.renvovia.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.renvovia.cart.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityLokiCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentShoppingCart;

  @NonNull
  public final View statusBar;

  private ActivityLokiCartBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentShoppingCart, @NonNull View statusBar) {
    this.rootView = rootView;
    this.fragmentShoppingCart = fragmentShoppingCart;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLokiCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLokiCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and attachToParent is applied by hand next. A true flag
    // therefore needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_loki_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLokiCartBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its id.
    int id;
    // A break leaves this block with id still set to the view that was not found, so it skips the
    // return and reaches the throw below.
    missingId: {
      id = R.id.fragment_shopping_cart;
      FragmentContainerView fragmentShoppingCart = (FragmentContainerView) ViewUtils.findChildViewById(id, rootView);
      if (fragmentShoppingCart == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewUtils.findChildViewById(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      return new ActivityLokiCartBinding((LinearLayout) rootView, fragmentShoppingCart, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
