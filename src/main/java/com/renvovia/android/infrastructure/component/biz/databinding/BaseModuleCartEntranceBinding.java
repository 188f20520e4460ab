/*
 * Gives typed access to the icon and two text views of the base_module_cart_entrance layout.
 * inflate adds the layout's views directly into a required parent and binds that parent, so the
 * binding's root is the caller's ViewGroup rather than a new view. bind searches for the icon, the
 * entrance text, then the right text, and throws, naming the first id it cannot find.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BaseModuleCartEntranceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cartEntranceIcon;

  @NonNull
  public final TextView cartEntranceText;

  @NonNull
  public final TextView cartRightText;

  private BaseModuleCartEntranceBinding(@NonNull View rootView,
      @NonNull ImageView cartEntranceIcon, @NonNull TextView cartEntranceText,
      @NonNull TextView cartRightText) {
    this.rootView = rootView;
    this.cartEntranceIcon = cartEntranceIcon;
    this.cartEntranceText = cartEntranceText;
    this.cartRightText = cartRightText;
  }

  /**
   * Returns the view given to bind, which after inflate is the caller's parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the two-argument inflate attaches the new views to it, and a null
   * parent is rejected with a NullPointerException naming the argument.
   */
  @NonNull
  public static BaseModuleCartEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_module_cart_entrance, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseModuleCartEntranceBinding bind(@NonNull View rootView) {
    // Assigned before each search so that, after a break, it names the view that was missing.
    int id;
    // Each null result breaks out to the throw; the constructor call is reached only when all
    // three views are found.
    missingId: {
      id = R.id.cart_entrance_icon;
      ImageView cartEntranceIcon = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (cartEntranceIcon == null) {
        break missingId;
      }

      id = R.id.cart_entrance_text;
      TextView cartEntranceText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (cartEntranceText == null) {
        break missingId;
      }

      id = R.id.cart_right_text;
      TextView cartRightText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (cartRightText == null) {
        break missingId;
      }

      return new BaseModuleCartEntranceBinding(rootView, cartEntranceIcon, cartEntranceText,
          cartRightText);
    }
    // For example, if cart_entrance_icon is missing, the first search breaks at once, the text
    // views are never searched, and the message names cart_entrance_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
