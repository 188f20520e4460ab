/*
 * Binds a location item layout rooted in a ConstraintLayout, giving typed access to its six
 * required children: a plain View, an ImageView and four TextViews. bind runs each lookup in turn
 * and stops at the first absent id, so a returned binding always has every field set. The inflate
 * overloads only create the view tree and then delegate to bind.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.business.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class BusinessLocationPoiItemBinding implements ViewBinding {
  @NonNull
  public final View poiBottomLine;

  @NonNull
  public final TextView poiDescText;

  @NonNull
  public final TextView poiDistanceText;

  @NonNull
  public final ImageView poiLocationIcon;

  @NonNull
  public final TextView poiTitleText;

  @NonNull
  public final TextView poiUseThis;

  @NonNull
  private final ConstraintLayout rootView;

  private BusinessLocationPoiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View poiBottomLine, @NonNull TextView poiDescText,
      @NonNull TextView poiDistanceText, @NonNull ImageView poiLocationIcon,
      @NonNull TextView poiTitleText, @NonNull TextView poiUseThis) {
    this.rootView = rootView;
    this.poiBottomLine = poiBottomLine;
    this.poiDescText = poiDescText;
    this.poiDistanceText = poiDistanceText;
    this.poiLocationIcon = poiLocationIcon;
    this.poiTitleText = poiTitleText;
    this.poiUseThis = poiUseThis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessLocationPoiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item without a parent, so it carries no container layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessLocationPoiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent, which matters when the root's size is set relative to its container. The view is
    // attached only on request.
    View root = inflater.inflate(R.layout.business_location_poi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessLocationPoiItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a check breaks out it still holds the id that
    // failed. The checks run bottom line, description, distance, icon, title, use-this.
    missingId: {
      id = R.id.poi_bottom_line;
      // Looked up as a plain View, so any view type carrying this id satisfies the check.
      View poiBottomLine = ViewUtils.findChildViewById(id, rootView);
      if (poiBottomLine == null) {
        break missingId;
      }

      id = R.id.poi_desc_text;
      TextView poiDescText = ViewUtils.findChildViewById(id, rootView);
      if (poiDescText == null) {
        break missingId;
      }

      id = R.id.poi_distance_text;
      TextView poiDistanceText = ViewUtils.findChildViewById(id, rootView);
      if (poiDistanceText == null) {
        break missingId;
      }

      id = R.id.poi_location_icon;
      ImageView poiLocationIcon = ViewUtils.findChildViewById(id, rootView);
      if (poiLocationIcon == null) {
        break missingId;
      }

      id = R.id.poi_title_text;
      TextView poiTitleText = ViewUtils.findChildViewById(id, rootView);
      if (poiTitleText == null) {
        break missingId;
      }

      id = R.id.poi_use_this;
      TextView poiUseThis = ViewUtils.findChildViewById(id, rootView);
      if (poiUseThis == null) {
        break missingId;
      }

      return new BusinessLocationPoiItemBinding((ConstraintLayout) rootView, poiBottomLine,
          poiDescText, poiDistanceText, poiLocationIcon, poiTitleText, poiUseThis);
    }
    // Example: if only poi_title_text is absent, the first four lookups succeed, the fifth breaks,
    // and the message ends with id/poi_title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
