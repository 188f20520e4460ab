/*
 * Binds a rate screen layout whose only bound view is its root ConstraintLayout, so bind does no
 * child lookups. The inflate overloads inflate the layout detached and hand its root to bind,
 * which rejects null and wraps the root.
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

public final class BizComponentRateActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bizComponentRateRoot;

  private BizComponentRateActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bizComponentRateRoot) {
    this.rootView = rootView;
    this.bizComponentRateRoot = bizComponentRateRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentRateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentRateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root, which bind casts, instead of parent.
    View root = inflater.inflate(R.layout.biz_component_rate_activity, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentRateActivityBinding bind(@NonNull View rootView) {
    // With no lookups there is no missing-id path, so this null check is the only failure reported
    // by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is exposed as bizComponentRateRoot, so both fields refer to the same object;
    // a root of any other type throws ClassCastException.
    ConstraintLayout bizComponentRateRoot = (ConstraintLayout) rootView;

    return new BizComponentRateActivityBinding((ConstraintLayout) rootView, bizComponentRateRoot);
  }
}
