/*
 * Inflates kus_item_kobject_action and binds an ImageView and two TextViews found under its
 * LinearLayout root. Field names are camelCase while the ids they come from use underscores, as in
 * action_image for actionImage. Each inflate path ends in bind, whose checks guarantee that all
 * three fields are non-null.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kustomer.ui.R;

import app.ui.util.ViewUtils;

/**
 * A card action in chat: image, title and description.
 */
public final class KusItemKobjectActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final TextView actionDescription;

  private KusItemKobjectActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionImage, @NonNull TextView actionTitle, @NonNull TextView actionDescription) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionTitle = actionTitle;
    this.actionDescription = actionDescription;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemKobjectActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemKobjectActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned, not parent, because attachToRoot is false. addView then
    // attaches it only when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.kus_item_kobject_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemKobjectActionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order image, title, description. The first that comes back null breaks
    // out with id naming it, and later views are not checked.
    missingId: {
      id = R.id.action_image;
      ImageView actionImage = ViewUtils.findChildViewById(id, rootView);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.action_title;
      TextView actionTitle = ViewUtils.findChildViewById(id, rootView);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.action_description;
      TextView actionDescription = ViewUtils.findChildViewById(id, rootView);
      if (actionDescription == null) {
        break missingId;
      }

      return new KusItemKobjectActionBinding((LinearLayout) rootView, actionImage, actionTitle, actionDescription);
    }
    // getResourceName gives the id in package:type/entry form, for example ending in
    // id/action_title if the title was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
