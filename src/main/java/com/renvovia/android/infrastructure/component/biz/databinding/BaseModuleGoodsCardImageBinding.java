/*
 * Gives typed access to the ViewPager2 in the base_module_goods_card_image layout. inflate adds
 * the layout's views directly into a required parent and binds that parent, so the binding's root
 * is the caller's ViewGroup. bind searches for the single pager by id and throws, naming its id,
 * if it is absent.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BaseModuleGoodsCardImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager2 viewPager2;

  private BaseModuleGoodsCardImageBinding(@NonNull View rootView,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected with a NullPointerException naming the argument, because the
   * two-argument inflate attaches the views to it.
   */
  @NonNull
  public static BaseModuleGoodsCardImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_module_goods_card_image, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseModuleGoodsCardImageBinding bind(@NonNull View rootView) {
    int id;
    // With only one search, a break here always means view_pager2 was not found under rootView.
    missingId: {
      id = R.id.view_pager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewUtils.findChildViewById(id, rootView);
      if (viewPager2 == null) {
        break missingId;
      }

      return new BaseModuleGoodsCardImageBinding(rootView, viewPager2);
    }
    // Converts the numeric id into its resource name so that the exception message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
