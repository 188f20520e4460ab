/*
 * Binds the details_item_material_view layout, a LinearLayout root with a key TextView and a value
 * TextView, to typed fields. Both inflate overloads end in bind. bind checks material_key and then
 * material_value, and builds the holder only when both are non-null. Otherwise it throws with the
 * missing id's name.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class DetailsItemMaterialViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView materialKey;

  @NonNull
  public final TextView materialValue;

  private DetailsItemMaterialViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView materialKey, @NonNull TextView materialValue) {
    this.rootView = rootView;
    this.materialKey = materialKey;
    this.materialValue = materialValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemMaterialViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), which leaves the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemMaterialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. addView below attaches the root only when attachToParent is
    // true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.details_item_material_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemMaterialViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both are missing, only material_key is reported, since the first break ends the checks.
      id = R.id.material_key;
      TextView materialKey = (TextView) c_2.j(id, rootView);
      if (materialKey == null) {
        break missingId;
      }

      id = R.id.material_value;
      TextView materialValue = (TextView) c_2.j(id, rootView);
      if (materialValue == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new DetailsItemMaterialViewBinding((LinearLayout) rootView, materialKey, materialValue);
    }
    // id still holds the lookup that failed, and it becomes a package:type/entry name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
