/*
 * Binds the view_cpf_layout tree, exposing a BrandLimitedEditText, an error TextView and the root
 * LinearLayout. inflate creates and optionally attaches the tree, then bind finds the two children
 * by id in the order et_cpf, tv_error_cpf and fails with the name of the first one absent.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;
import com.renvovia.user.login.brand.view.BrandLimitedEditText;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ViewCpfLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandLimitedEditText etCpf;

  /**
   * Filled from the root in bind, so it is the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout llCpf;

  @NonNull
  public final TextView tvErrorCpf;

  private ViewCpfLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BrandLimitedEditText etCpf, @NonNull LinearLayout llCpf,
      @NonNull TextView tvErrorCpf) {
    this.rootView = rootView;
    this.etCpf = etCpf;
    this.llCpf = llCpf;
    this.tvErrorCpf = tvErrorCpf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCpfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCpfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cpf_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCpfLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_cpf;
      BrandLimitedEditText etCpf = (BrandLimitedEditText) ViewUtils.findChildViewById(id, rootView);
      if (etCpf == null) {
        break missingId;
      }

      // Not looked up, so this line cannot trigger the missing-id path; id still holds et_cpf at
      // this point.
      LinearLayout llCpf = (LinearLayout) rootView;

      id = R.id.tv_error_cpf;
      TextView tvErrorCpf = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvErrorCpf == null) {
        break missingId;
      }

      return new ViewCpfLayoutBinding((LinearLayout) rootView, etCpf, llCpf, tvErrorCpf);
    }
    // Only reached by a break, so id names the lookup that returned null, such as tv_error_cpf
    // when the edit text exists but the error text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
