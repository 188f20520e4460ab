/*
 * Binds the six children of the get-it-for pop-up: close icon, title, subtitle, a list, a
 * promotion container and a bottom hint. inflate makes the layout under an optional parent, adds
 * it only when asked, and binds the root. bind checks each child in turn and throws, naming the
 * first that is null.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.util.c_2;
import com.renvovia.details.R;

/**
 * Binding for details_get_it_for_pop: the get-it-for price pop-up (title, price steps, promotions, hint).
 */
public final class DetailsGetItForPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popClose;

  @NonNull
  public final TextView getItForTitle;

  @NonNull
  public final TextView getItForSubtitle;

  /**
   * Only bound here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView getItForRv;

  @NonNull
  public final LinearLayout getItForPromotionLayout;

  @NonNull
  public final TextView getItForBottomDesc;

  private DetailsGetItForPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView popClose, @NonNull TextView getItForTitle, @NonNull TextView getItForSubtitle, @NonNull RecyclerView getItForRv, @NonNull LinearLayout getItForPromotionLayout, @NonNull TextView getItForBottomDesc) {
    this.rootView = rootView;
    this.popClose = popClose;
    this.getItForTitle = getItForTitle;
    this.getItForSubtitle = getItForSubtitle;
    this.getItForRv = getItForRv;
    this.getItForPromotionLayout = getItForPromotionLayout;
    this.getItForBottomDesc = getItForBottomDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsGetItForPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout parameters are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsGetItForPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout parameters, since attachToRoot is
    // false.
    View root = inflater.inflate(R.layout.details_get_it_for_pop, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsGetItForPopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // A break from this labelled block goes straight to the throw after it, skipping the return.
    missingId: {
      // Checks run in this order: close icon, title, subtitle, list, promotion layout, hint. If
      // the list and the hint are both missing, the message names get_it_for_rv.
      id = R.id.pop_close;
      ImageView popClose = c_2.j(id, rootView);
      if (popClose == null) {
        break missingId;
      }

      id = R.id.get_it_for_title;
      TextView getItForTitle = c_2.j(id, rootView);
      if (getItForTitle == null) {
        break missingId;
      }

      id = R.id.get_it_for_subtitle;
      TextView getItForSubtitle = c_2.j(id, rootView);
      if (getItForSubtitle == null) {
        break missingId;
      }

      id = R.id.get_it_for_rv;
      RecyclerView getItForRv = c_2.j(id, rootView);
      if (getItForRv == null) {
        break missingId;
      }

      id = R.id.get_it_for_promotion_layout;
      LinearLayout getItForPromotionLayout = c_2.j(id, rootView);
      if (getItForPromotionLayout == null) {
        break missingId;
      }

      id = R.id.get_it_for_bottom_desc;
      TextView getItForBottomDesc = c_2.j(id, rootView);
      if (getItForBottomDesc == null) {
        break missingId;
      }

      // Reached with all six non-null; the root must be a LinearLayout or the cast throws.
      return new DetailsGetItForPopBinding((LinearLayout) rootView, popClose, getItForTitle, getItForSubtitle, getItForRv, getItForPromotionLayout, getItForBottomDesc);
    }
    // id is the last one assigned, so the message gives the resource name of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
