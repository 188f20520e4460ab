/*
 * Binds the details_item_product_perperty layout, a LinearLayout root, to typed fields: two
 * LinearLayout containers, an icon and a title. Both inflate overloads end in bind, which also
 * accepts a root inflated elsewhere. bind checks four child ids in order and builds the holder
 * only when all of them are non-null. The first null leaves the labeled block and throws an
 * exception naming that id.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class DetailsItemProductPerpertyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout propertyBarContainer;

  @NonNull
  public final ImageView propertyIcon;

  @NonNull
  public final TextView propertyTitle;

  @NonNull
  public final LinearLayout propertyValueContainer;

  /**
   * Private, so bind is the only caller, and every field has passed its null check before it gets
   * here.
   */
  private DetailsItemProductPerpertyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout propertyBarContainer, @NonNull ImageView propertyIcon,
      @NonNull TextView propertyTitle, @NonNull LinearLayout propertyValueContainer) {
    this.rootView = rootView;
    this.propertyBarContainer = propertyBarContainer;
    this.propertyIcon = propertyIcon;
    this.propertyTitle = propertyTitle;
    this.propertyValueContainer = propertyValueContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemProductPerpertyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no parent-derived layout params, no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemProductPerpertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root detached even when parent is given. addView
    // attaches it afterward only if asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.details_item_product_perperty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemProductPerpertyBinding bind(@NonNull View rootView) {
    // Outlives the labeled block, so after a break it still holds the id that failed.
    int id;
    missingId: {
      // The order here decides what is reported. For example, with both property_icon and
      // property_title missing, the message names property_icon.
      id = R.id.property_bar_container;
      LinearLayout propertyBarContainer = (LinearLayout) c_2.j(id, rootView);
      if (propertyBarContainer == null) {
        break missingId;
      }

      id = R.id.property_icon;
      ImageView propertyIcon = (ImageView) c_2.j(id, rootView);
      if (propertyIcon == null) {
        break missingId;
      }

      id = R.id.property_title;
      TextView propertyTitle = (TextView) c_2.j(id, rootView);
      if (propertyTitle == null) {
        break missingId;
      }

      id = R.id.property_value_container;
      LinearLayout propertyValueContainer = (LinearLayout) c_2.j(id, rootView);
      if (propertyValueContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind gets a view that is not a LinearLayout.
      return new DetailsItemProductPerpertyBinding((LinearLayout) rootView, propertyBarContainer,
          propertyIcon, propertyTitle, propertyValueContainer);
    }
    // getResourceName produces the failed id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
