/*
 * Gives typed, final access to the child views of the base_module_add_bag_linear layout, so
 * callers avoid repeated id lookups. inflate puts the layout's views straight into a parent the
 * caller supplies, then hands that parent to bind, so the binding's root is the parent itself and
 * not a new view. bind searches for each required child by id in a fixed order. When every search
 * succeeds it builds the binding; otherwise it throws, naming the first id it could not find.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTransPrimaryButton;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

/**
 * Every field is final and set once by the private constructor, so an instance can only come from
 * bind after all required children were found.
 */
public final class BaseModuleAddBagLinearBinding implements ViewBinding {
  /**
   * The view that bind received; when the binding comes from inflate, this is the caller's parent
   * ViewGroup that holds the inflated children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RenvoviaTransPrimaryButton addBagButton;

  @NonNull
  public final View addBagCover;

  @NonNull
  public final ImageView ivCustomerUnreadDot;

  @NonNull
  public final ImageView ivServiceIcon;

  @NonNull
  public final RelativeLayout serviceButton;

  @NonNull
  public final TextView sizeButton;

  @NonNull
  public final View topLine;

  @NonNull
  public final ImageView wishButton;

  @NonNull
  public final LinearLayout xContainer;

  private BaseModuleAddBagLinearBinding(@NonNull View rootView,
      @NonNull RenvoviaTransPrimaryButton addBagButton, @NonNull View addBagCover,
      @NonNull ImageView ivCustomerUnreadDot, @NonNull ImageView ivServiceIcon,
      @NonNull RelativeLayout serviceButton, @NonNull TextView sizeButton, @NonNull View topLine, @NonNull ImageView wishButton,
      @NonNull LinearLayout xContainer) {
    this.rootView = rootView;
    this.addBagButton = addBagButton;
    this.addBagCover = addBagCover;
    this.ivCustomerUnreadDot = ivCustomerUnreadDot;
    this.ivServiceIcon = ivServiceIcon;
    this.serviceButton = serviceButton;
    this.sizeButton = sizeButton;
    this.topLine = topLine;
    this.wishButton = wishButton;
    this.xContainer = xContainer;
  }

  /**
   * Returns the view given to bind rather than a child of it, so for an inflated binding callers
   * get back their own parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the two-argument LayoutInflater.inflate attaches the inflated
   * views to it; binding the parent afterwards lets the id searches reach the children just added.
   */
  @NonNull
  public static BaseModuleAddBagLinearBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException naming the argument, before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_module_add_bag_linear, parent);
    return bind(parent);
  }

  /**
   * Works on any view that already contains the required ids, whether or not it was inflated here;
   * rootView is stored unchanged as the root.
   */
  @NonNull
  public static BaseModuleAddBagLinearBinding bind(@NonNull View rootView) {
    // Assigned before each search so that, after a break, it still holds the id whose search
    // returned null.
    int id;
    // Labeled block: any null search result breaks out to the throw below, and the constructor
    // call at its end runs only when all nine searches succeed.
    missingId: {
      id = R.id.add_bag_button;
      // The cast assumes the view with this id has this type; a view of another type throws
      // ClassCastException instead of the missing-view error.
      RenvoviaTransPrimaryButton addBagButton = (RenvoviaTransPrimaryButton) ViewUtils.findChildViewById(id, rootView);
      if (addBagButton == null) {
        break missingId;
      }

      id = R.id.add_bag_cover;
      View addBagCover = ViewUtils.findChildViewById(id, rootView);
      if (addBagCover == null) {
        break missingId;
      }

      id = R.id.iv_customer_unread_dot;
      ImageView ivCustomerUnreadDot = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivCustomerUnreadDot == null) {
        break missingId;
      }

      id = R.id.iv_service_icon;
      ImageView ivServiceIcon = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivServiceIcon == null) {
        break missingId;
      }

      id = R.id.service_button;
      RelativeLayout serviceButton = (RelativeLayout) ViewUtils.findChildViewById(id, rootView);
      if (serviceButton == null) {
        break missingId;
      }

      id = R.id.size_button;
      TextView sizeButton = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (sizeButton == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewUtils.findChildViewById(id, rootView);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.wish_button;
      ImageView wishButton = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (wishButton == null) {
        break missingId;
      }

      id = R.id.x_container;
      LinearLayout xContainer = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (xContainer == null) {
        break missingId;
      }

      return new BaseModuleAddBagLinearBinding(rootView, addBagButton, addBagCover,
          ivCustomerUnreadDot, ivServiceIcon, serviceButton, sizeButton, topLine, wishButton, xContainer);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for
    // example, if service_button is absent, the first four searches pass, the fifth breaks, the
    // later searches never run, and the message names service_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
