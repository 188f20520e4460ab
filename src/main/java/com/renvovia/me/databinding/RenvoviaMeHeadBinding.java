/*
 * Wraps an inflated R.layout.renvovia_me_head whose root is a LinearLayout, exposing only that
 * root through getRoot and no child views. Both inflate methods end in bind, which checks and
 * casts the root.
 */
package com.renvovia.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.me.R;

import androidx.viewbinding.ViewBinding;

public final class RenvoviaMeHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RenvoviaMeHeadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenvoviaMeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenvoviaMeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.renvovia_me_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenvoviaMeHeadBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here with a
    // named exception before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RenvoviaMeHeadBinding((LinearLayout) rootView);
  }
}
