/*
 * Inflates kus_view_no_network and binds the Button found under its LinearLayout root as
 * retryConversation; no click listener is set here.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * Shown while the device is offline, with a button that tries again.
 */
public final class KusViewNoNetworkBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind; getRoot returns it, and the Button was found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryConversation;

  private KusViewNoNetworkBinding(@NonNull LinearLayout rootView, @NonNull Button retryConversation) {
    this.rootView = rootView;
    this.retryConversation = retryConversation;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the root layout, not parent, while parent still shapes its
    // layout params. Attachment happens only through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.kus_view_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusViewNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Button is the only required child, so a null lookup for R.id.retryConversation is the
      // sole path to the exception.
      id = R.id.retryConversation;
      Button retryConversation = ViewUtils.findChildViewById(id, rootView);
      if (retryConversation == null) {
        break missingId;
      }

      return new KusViewNoNetworkBinding((LinearLayout) rootView, retryConversation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
