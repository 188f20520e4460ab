/*
 * Binds one diagnosis card. bind finds seven required views below the card's root, mixing
 * LinearLayout, FrameLayout, TextView and ImageView types, and builds the binding only if each id
 * is present with a view of the declared type. The header, icon, title, subtitle and expand icon
 * are looked up before detailsContainer. A missing view stops the search and throws with its
 * resource name. inflate creates the card and calls bind, and callers then read the views through
 * final fields.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.user.R;

/**
 * Holds item_diagnosis_card: one diagnosis card.
 */
public final class ItemDiagnosisCardBinding implements ViewBinding {
  /**
   * bind casts the card view to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout detailsContainer;

  /**
   * Private; bind supplies all seven views after checking each.
   */
  private ItemDiagnosisCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer,
      @NonNull FrameLayout iconContainer,
      @NonNull TextView iconText,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull ImageView expandIcon,
      @NonNull LinearLayout detailsContainer) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.iconContainer = iconContainer;
    this.iconText = iconText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.expandIcon = expandIcon;
    this.detailsContainer = detailsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagnosisCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagnosisCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the value handed to bind is the card itself.
    View root = inflater.inflate(R.layout.item_diagnosis_card, parent, false);
    // addView is called on parent directly, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagnosisCardBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.icon_container;
      // The lookup is generic, so this assignment casts to FrameLayout. A view with this id but of
      // another class throws ClassCastException here, not the missing-view exception.
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.icon_text;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.details_container;
      // Example: if details_container is missing, the six earlier lookups succeed, id is
      // R.id.details_container at the break, and the exception names it.
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new ItemDiagnosisCardBinding((LinearLayout) rootView, headerContainer, iconContainer, iconText, titleText, subtitleText, expandIcon, detailsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
