/*
 * Gives typed access to three LinearLayout price containers from the base_module_card_price_v2
 * layout. inflate adds the layout's views directly into a required parent and binds that parent,
 * so the binding's root is the caller's ViewGroup. bind searches for the containers in first,
 * second, third order and throws, naming the first missing id, if any search returns null.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BaseModuleCardPriceV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout firstPriceContainer;

  @NonNull
  public final LinearLayout secondPriceContainer;

  @NonNull
  public final LinearLayout thirdPriceContainer;

  private BaseModuleCardPriceV2Binding(@NonNull View rootView,
      @NonNull LinearLayout firstPriceContainer, @NonNull LinearLayout secondPriceContainer,
      @NonNull LinearLayout thirdPriceContainer) {
    this.rootView = rootView;
    this.firstPriceContainer = firstPriceContainer;
    this.secondPriceContainer = secondPriceContainer;
    this.thirdPriceContainer = thirdPriceContainer;
  }

  /**
   * Returns the parent given to inflate, or whatever view was passed to bind.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the views to the non-null parent, and bind
   * then searches that parent for the new children.
   */
  @NonNull
  public static BaseModuleCardPriceV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a NullPointerException naming the argument, before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_module_card_price_v2, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseModuleCardPriceV2Binding bind(@NonNull View rootView) {
    // Tracks the id being searched so that the throw can report it.
    int id;
    // Any null result breaks out to the throw; the constructor call runs only when all three
    // containers are found.
    missingId: {
      id = R.id.first_price_container;
      LinearLayout firstPriceContainer = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (firstPriceContainer == null) {
        break missingId;
      }

      id = R.id.second_price_container;
      LinearLayout secondPriceContainer = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (secondPriceContainer == null) {
        break missingId;
      }

      id = R.id.third_price_container;
      LinearLayout thirdPriceContainer = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (thirdPriceContainer == null) {
        break missingId;
      }

      return new BaseModuleCardPriceV2Binding(rootView, firstPriceContainer, secondPriceContainer,
          thirdPriceContainer);
    }
    // For example, if the first and second containers are found but third_price_container is not,
    // id still equals R.id.third_price_container, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
