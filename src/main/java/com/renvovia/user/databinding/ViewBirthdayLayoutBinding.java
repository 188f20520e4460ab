/*
 * Gives typed access to the view_birthday_layout tree, a LinearLayout root holding one
 * BrandTextView. inflate builds the tree, and bind fetches the text view by id, throwing with that
 * id's resource name if it is absent.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;
import com.renvovia.user.login.brand.view.BrandTextView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ViewBirthdayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandTextView tvBirthday;

  private ViewBirthdayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BrandTextView tvBirthday) {
    this.rootView = rootView;
    this.tvBirthday = tvBirthday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBirthdayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBirthdayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, so bind gets the layout's own top view; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_birthday_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBirthdayLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_birthday;
      BrandTextView tvBirthday = (BrandTextView) ViewUtils.findChildViewById(id, rootView);
      if (tvBirthday == null) {
        break missingId;
      }

      // Reached only when the lookup found the text view; the root must be a LinearLayout or this
      // cast throws.
      return new ViewBirthdayLayoutBinding((LinearLayout) rootView, tvBirthday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
