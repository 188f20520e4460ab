/*
 * Wraps the view_login_bottom_layout tree, a LinearLayout root with one required child
 * LinearLayout exposed as a field. inflate builds the tree and passes its root to bind, which
 * finds that child by id or throws a NullPointerException carrying the id's resource name.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ViewLoginBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llIconFacebookGoogle;

  private ViewLoginBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIconFacebookGoogle) {
    this.rootView = rootView;
    this.llIconFacebookGoogle = llIconFacebookGoogle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value the layout's own root, which bind expects;
    // attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.view_login_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_icon_facebook_google;
      LinearLayout llIconFacebookGoogle = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llIconFacebookGoogle == null) {
        break missingId;
      }

      // Casts the root, so the layout's top element must be a LinearLayout or a ClassCastException
      // is thrown here.
      return new ViewLoginBottomLayoutBinding((LinearLayout) rootView, llIconFacebookGoogle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
