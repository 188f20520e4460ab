/*
 * Binds one language row. inflate creates the row, and bind finds its two required views below the
 * root, the name TextView and the check ImageView, or throws naming the first one missing.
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
 * Holds item_country_lang_list: one language row under a country.
 */
public final class ItemCountryLangListBinding implements ViewBinding {
  /**
   * bind casts the row view to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLanguageName;

  @NonNull
  public final ImageView ibCheckable;

  private ItemCountryLangListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLanguageName,
      @NonNull ImageView ibCheckable) {
    this.rootView = rootView;
    this.tvLanguageName = tvLanguageName;
    this.ibCheckable = ibCheckable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryLangListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryLangListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the row itself. The row is added to parent next
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_country_lang_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryLangListBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out here, and id still names it for the message below.
    missingId: {
      id = R.id.tv_language_name;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      id = R.id.ib_checkable;
      ImageView ibCheckable = ViewBindings.findChildViewById(rootView, id);
      if (ibCheckable == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new ItemCountryLangListBinding((LinearLayout) rootView, tvLanguageName, ibCheckable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
