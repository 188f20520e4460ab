/*
 * Binds view_refer_code_layout, which holds a single length-limited edit text inside a
 * LinearLayout root. bind needs just one lookup, and a missing edit text makes it throw with that
 * view's resource name rather than return a partial binding.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;
import com.renvovia.user.login.brand.view.BrandLimitedEditText;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ViewReferCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandLimitedEditText etReferCode;

  @NonNull
  public final LinearLayout llCpf;

  private ViewReferCodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BrandLimitedEditText etReferCode, @NonNull LinearLayout llCpf) {
    this.rootView = rootView;
    this.etReferCode = etReferCode;
    this.llCpf = llCpf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReferCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReferCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_refer_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReferCodeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // et_refer_code is the only child that can be missing. When this block is left early, id
    // always holds that id.
    missingId: {
      id = R.id.et_refer_code;
      BrandLimitedEditText etReferCode = ViewUtils.findChildViewById(id, rootView);
      if (etReferCode == null) {
        break missingId;
      }

      // llCpf is not a child found by id; it is the root cast again. llCpf and getRoot therefore
      // return the same object, and changes made through either field affect the whole layout.
      LinearLayout llCpf = (LinearLayout) rootView;

      return new ViewReferCodeLayoutBinding((LinearLayout) rootView, etReferCode, llCpf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
