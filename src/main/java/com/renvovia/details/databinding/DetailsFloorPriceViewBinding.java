/*
 * Binds the six children of the floor price row. inflate adds the layout's content to the given
 * parent and binds against that parent, so the binding's root is the container that was passed in.
 * bind checks the children in a fixed order and throws, naming the first that is null.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.util.c_2;
import com.renvovia.details.R;

/**
 * Binding for details_floor_price_view: the floor price row (prefix icon and text, price, suffix text and icon); its children go straight into the DetailsFloorPriceView.
 */
public final class DetailsFloorPriceViewBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever container bind receives, not a view this layout
   * defines.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView detailsFloorPriceIcon;

  @NonNull
  public final TextView detailsFloorPrePriceText;

  @NonNull
  public final TextView detailsFloorPriceText;

  @NonNull
  public final TextView detailsFloorSuffixPriceText;

  @NonNull
  public final ImageView detailsFloorSuffixPriceIcon;

  @NonNull
  public final TextView detailsFloorHowText;

  private DetailsFloorPriceViewBinding(@NonNull View rootView, @NonNull ImageView detailsFloorPriceIcon, @NonNull TextView detailsFloorPrePriceText, @NonNull TextView detailsFloorPriceText, @NonNull TextView detailsFloorSuffixPriceText, @NonNull ImageView detailsFloorSuffixPriceIcon, @NonNull TextView detailsFloorHowText) {
    this.rootView = rootView;
    this.detailsFloorPriceIcon = detailsFloorPriceIcon;
    this.detailsFloorPrePriceText = detailsFloorPrePriceText;
    this.detailsFloorPriceText = detailsFloorPriceText;
    this.detailsFloorSuffixPriceText = detailsFloorSuffixPriceText;
    this.detailsFloorSuffixPriceIcon = detailsFloorSuffixPriceIcon;
    this.detailsFloorHowText = detailsFloorHowText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsFloorPriceViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The children go straight into parent, which then serves as the root.
    inflater.inflate(R.layout.details_floor_price_view, parent);
    // bind is handed the container, so bind can also be called directly on a view that already
    // holds these children.
    return bind(parent);
  }

  @NonNull
  public static DetailsFloorPriceViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Checks run in this order: icon, prefix text, price, suffix text, suffix icon, how text. If
      // both the price text and the suffix icon are missing, the message names
      // details_floor_price_text.
      id = R.id.details_floor_price_icon;
      ImageView detailsFloorPriceIcon = c_2.j(id, rootView);
      if (detailsFloorPriceIcon == null) {
        break missingId;
      }

      id = R.id.details_floor_pre_price_text;
      TextView detailsFloorPrePriceText = c_2.j(id, rootView);
      if (detailsFloorPrePriceText == null) {
        break missingId;
      }

      id = R.id.details_floor_price_text;
      TextView detailsFloorPriceText = c_2.j(id, rootView);
      if (detailsFloorPriceText == null) {
        break missingId;
      }

      id = R.id.details_floor_suffix_price_text;
      TextView detailsFloorSuffixPriceText = c_2.j(id, rootView);
      if (detailsFloorSuffixPriceText == null) {
        break missingId;
      }

      id = R.id.details_floor_suffix_price_icon;
      ImageView detailsFloorSuffixPriceIcon = c_2.j(id, rootView);
      if (detailsFloorSuffixPriceIcon == null) {
        break missingId;
      }

      id = R.id.details_floor_how_text;
      TextView detailsFloorHowText = c_2.j(id, rootView);
      if (detailsFloorHowText == null) {
        break missingId;
      }

      // The (View) cast changes nothing, so the root may be any view type.
      return new DetailsFloorPriceViewBinding((View) rootView, detailsFloorPriceIcon, detailsFloorPrePriceText, detailsFloorPriceText, detailsFloorSuffixPriceText, detailsFloorSuffixPriceIcon, detailsFloorHowText);
    }
    // id is the last one assigned before the break, which is the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
