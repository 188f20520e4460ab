/*
 * Binds a layout whose only exposed view is its ConstraintLayout root; no children are looked up,
 * so bind just null-checks and casts the view that the inflate overloads produce.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

public final class BizComponentSwitchCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BizComponentSwitchCountryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentSwitchCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentSwitchCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself is returned; addView below needs a non-null
    // parent when attachToParent is true.
    @NonNull View root = inflater.inflate(R.layout.biz_component_switch_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentSwitchCountryBinding bind(@NonNull View rootView) {
    // Runtime check, since the @NonNull annotation is not enforced.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ConstraintLayout.
    return new BizComponentSwitchCountryBinding((ConstraintLayout) rootView);
  }
}
