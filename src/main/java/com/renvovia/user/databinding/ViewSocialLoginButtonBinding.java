/*
 * Binds view_social_login_button, a RelativeLayout holding a logo image, a name text and a
 * last-login text. Each inflate path creates the tree detached, attaches it only on request, and
 * passes the root to bind. bind resolves all three children in order before calling the
 * constructor, so every public field is set once the call returns.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ViewSocialLoginButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvLastLogin;

  @NonNull
  public final TextView tvName;

  private ViewSocialLoginButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgLogo, @NonNull TextView tvLastLogin, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.tvLastLogin = tvLastLogin;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSocialLoginButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSocialLoginButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned view as the button root. When
    // attachToParent is true, parent must be supplied.
    View root = inflater.inflate(R.layout.view_social_login_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSocialLoginButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go logo, last-login, then name, and the first null ends the block. If only tv_name
    // is missing, the two earlier views are found, and the exception then reports tv_name.
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = ViewUtils.findChildViewById(id, rootView);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tv_last_login;
      TextView tvLastLogin = ViewUtils.findChildViewById(id, rootView);
      if (tvLastLogin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewUtils.findChildViewById(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings, this one casts to RelativeLayout, so it fails
      // with ClassCastException if given a tree with any other root type.
      return new ViewSocialLoginButtonBinding((RelativeLayout) rootView, imgLogo, tvLastLogin,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
