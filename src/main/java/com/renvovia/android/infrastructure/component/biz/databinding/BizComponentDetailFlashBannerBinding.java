/*
 * Binds the merge-style flash banner layout, which adds a background ImageView, a count-down view
 * and a subtitle TextView directly into a caller's parent. inflate puts those views into the
 * parent and binds against it, so the parent serves as the binding's root. bind finds the three
 * children by id and throws a NullPointerException naming the first one not found. The binding
 * holds references only and does not start or configure the count-down.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.widget.UucCountDownView;

import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;

public final class BizComponentDetailFlashBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView detailFlashBannerBg;

  @NonNull
  public final UucCountDownView detailFlashBannerCountDown;

  @NonNull
  public final TextView detailFlashBannerSubTitle;

  private BizComponentDetailFlashBannerBinding(@NonNull View rootView,
      @NonNull ImageView detailFlashBannerBg,
      @NonNull UucCountDownView detailFlashBannerCountDown,
      @NonNull TextView detailFlashBannerSubTitle) {
    this.rootView = rootView;
    this.detailFlashBannerBg = detailFlashBannerBg;
    this.detailFlashBannerCountDown = detailFlashBannerCountDown;
    this.detailFlashBannerSubTitle = detailFlashBannerSubTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentDetailFlashBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout has no root of its own here, so a parent is mandatory; a null one fails
    // immediately with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the views to parent, so bind
    // searches parent for them.
    inflater.inflate(R.layout.biz_component_detail_flash_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static BizComponentDetailFlashBannerBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    // The id is set before each lookup; if detail_flash_banner_countDown is missing, the break
    // leaves id on that value and the subtitle is never searched. A view that does not match its
    // cast, such as a countDown that is not a UucCountDownView, fails with ClassCastException.
    missingId: {
      id = R.id.detail_flash_banner_bg;
      ImageView detailFlashBannerBg = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (detailFlashBannerBg == null) {
        break missingId;
      }

      id = R.id.detail_flash_banner_countDown;
      UucCountDownView detailFlashBannerCountDown = (UucCountDownView) ViewUtils.findChildViewById(id, rootView);
      if (detailFlashBannerCountDown == null) {
        break missingId;
      }

      id = R.id.detail_flash_banner_subTitle;
      TextView detailFlashBannerSubTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (detailFlashBannerSubTitle == null) {
        break missingId;
      }

      return new BizComponentDetailFlashBannerBinding(rootView, detailFlashBannerBg,
          detailFlashBannerCountDown, detailFlashBannerSubTitle);
    }
    // Reached only through a break, so id always names one of the three banner children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
