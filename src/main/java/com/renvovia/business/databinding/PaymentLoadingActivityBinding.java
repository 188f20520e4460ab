/*
 * Binds the payment loading screen to typed fields for its label and sub-label TextViews; its
 * LinearLayout root doubles as clPaymentLoading. inflate creates the tree from the layout and
 * defers to bind. bind checks each child id and returns a holder whose fields stay fixed for its
 * lifetime.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class PaymentLoadingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clPaymentLoading;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSubLabel;

  private PaymentLoadingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clPaymentLoading, @NonNull TextView tvLabel,
      @NonNull TextView tvSubLabel) {
    this.rootView = rootView;
    this.clPaymentLoading = clPaymentLoading;
    this.tvLabel = tvLabel;
    this.tvSubLabel = tvSubLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentLoadingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentLoadingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root itself comes back; when attachToParent is set, the
    // root is added to parent in a separate step.
    View root = inflater.inflate(R.layout.payment_loading_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentLoadingActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the root, so only the two text views can be missing; a root that is
      // not a LinearLayout fails here with ClassCastException.
      LinearLayout clPaymentLoading = (LinearLayout) rootView;

      id = R.id.tv_label;
      TextView tvLabel = (TextView) c_2.j(id, rootView);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_sub_label;
      TextView tvSubLabel = (TextView) c_2.j(id, rootView);
      if (tvSubLabel == null) {
        break missingId;
      }

      return new PaymentLoadingActivityBinding((LinearLayout) rootView, clPaymentLoading, tvLabel,
          tvSubLabel);
    }
    // Reached only through a break, when id holds tv_label or tv_sub_label, whichever was checked
    // last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
