/*
 * Binds one country row. bind finds the flag ImageView and the name and language TextViews below
 * the root, in that order, and builds the binding only when all three exist; otherwise it throws
 * with the name of the first missing id. inflate creates the row and calls bind.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.user.R;

/**
 * Holds item_country_list: one country row with its flag and language.
 */
public final class ItemCountryListBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, since bind casts the row view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvLanguage;

  private ItemCountryListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFlag,
      @NonNull TextView tvName,
      @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.tvName = tvName;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the row, not the parent. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block with id still set to the id that failed.
    missingId: {
      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_language;
      // Example: with tv_language missing, the first two lookups succeed, id is R.id.tv_language
      // at the break, and the message names it.
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      return new ItemCountryListBinding((LinearLayout) rootView, ivFlag, tvName, tvLanguage);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
