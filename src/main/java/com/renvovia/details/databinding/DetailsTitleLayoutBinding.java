/*
 * Binds eight required views of the details_title_layout layout, among them a
 * UucSearchEntranceView and a RelativeLayout, to public final fields. The layout is inflated
 * straight into a caller-supplied parent, and that parent, typed as plain View, becomes the
 * binding's root. bind can also be called on any view that already holds this content. Every field
 * is set before the private constructor runs, so a returned binding has no null view. A missing id
 * makes bind throw a NullPointerException naming it.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvovia.android.infrastructure.component.ui.widget.UucSearchEntranceView;
import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

/**
 * Only bind calls the private constructor, so one binding reflects the views resolved from a
 * single root.
 */
public final class DetailsTitleLayoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind; no cast is applied, so any
   * View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView detailsLeftIcon;

  @NonNull
  public final ImageView detailsRightIcon;

  @NonNull
  public final TextView detailsRightText;

  @NonNull
  public final UucSearchEntranceView detailsSearchEntrance;

  @NonNull
  public final ImageView detailsShareIcon;

  @NonNull
  public final RelativeLayout rlCustomerService;

  @NonNull
  public final ImageView ivCustomerService;

  @NonNull
  public final ImageView ivCustomerUnreadDot;

  private DetailsTitleLayoutBinding(@NonNull View rootView, @NonNull ImageView detailsLeftIcon,
      @NonNull ImageView detailsRightIcon, @NonNull TextView detailsRightText,
      @NonNull UucSearchEntranceView detailsSearchEntrance, @NonNull ImageView detailsShareIcon,
      @NonNull RelativeLayout rlCustomerService, @NonNull ImageView ivCustomerService,
      @NonNull ImageView ivCustomerUnreadDot) {
    this.rootView = rootView;
    this.detailsLeftIcon = detailsLeftIcon;
    this.detailsRightIcon = detailsRightIcon;
    this.detailsRightText = detailsRightText;
    this.detailsSearchEntrance = detailsSearchEntrance;
    this.detailsShareIcon = detailsShareIcon;
    this.rlCustomerService = rlCustomerService;
    this.ivCustomerService = ivCustomerService;
    this.ivCustomerUnreadDot = ivCustomerUnreadDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required and there is no overload without one, since the inflated content is
   * attached to it and it serves as the root.
   */
  @NonNull
  public static DetailsTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces @NonNull at runtime, failing with the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the content to parent. The return
    // value is ignored and bind is handed parent itself.
    inflater.inflate(R.layout.details_title_layout, parent);
    return bind(parent);
  }

  /**
   * rootView is never cast, so any View works as long as all eight ids resolve from it.
   */
  @NonNull
  public static DetailsTitleLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Fixed order: with several ids absent, the first in this sequence is the one reported. For
      // example, missing both details_share_icon and iv_customer_unread_dot reports
      // details_share_icon.
      id = R.id.details_left_icon;
      ImageView detailsLeftIcon = c_2.j(id, rootView);
      if (detailsLeftIcon == null) {
        break missingId;
      }

      id = R.id.details_right_icon;
      ImageView detailsRightIcon = c_2.j(id, rootView);
      if (detailsRightIcon == null) {
        break missingId;
      }

      id = R.id.details_right_text;
      TextView detailsRightText = c_2.j(id, rootView);
      if (detailsRightText == null) {
        break missingId;
      }

      id = R.id.details_search_entrance;
      UucSearchEntranceView detailsSearchEntrance = c_2.j(id, rootView);
      if (detailsSearchEntrance == null) {
        break missingId;
      }

      id = R.id.details_share_icon;
      ImageView detailsShareIcon = c_2.j(id, rootView);
      if (detailsShareIcon == null) {
        break missingId;
      }

      // Each of these last three views is required on its own. A layout with rl_customer_service
      // but without iv_customer_unread_dot still fails at the final check.
      id = R.id.rl_customer_service;
      RelativeLayout rlCustomerService = c_2.j(id, rootView);
      if (rlCustomerService == null) {
        break missingId;
      }

      id = R.id.iv_customer_service;
      ImageView ivCustomerService = c_2.j(id, rootView);
      if (ivCustomerService == null) {
        break missingId;
      }

      id = R.id.iv_customer_unread_dot;
      ImageView ivCustomerUnreadDot = c_2.j(id, rootView);
      if (ivCustomerUnreadDot == null) {
        break missingId;
      }

      // Reached only when all eight results were non-null.
      return new DetailsTitleLayoutBinding(rootView, detailsLeftIcon, detailsRightIcon,
          detailsRightText, detailsSearchEntrance, detailsShareIcon, rlCustomerService,
          ivCustomerService, ivCustomerUnreadDot);
    }
    // id holds the failed check's value; getResourceName gives its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
