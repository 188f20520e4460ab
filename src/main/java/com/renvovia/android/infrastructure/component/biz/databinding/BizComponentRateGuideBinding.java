/*
 * Wraps an inflated rate-guide layout in an object that exposes its ConstraintLayout root and six
 * required child views as final fields, so callers reach them without further lookups. Both
 * inflate overloads funnel into bind, which resolves every child by id and either builds the
 * binding or throws an exception naming the first id it could not find. The one-argument overload
 * inflates without a parent; the three-argument one can also attach the new root to a parent.
 * Instances hold only references set once in the constructor.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BizComponentRateGuideBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bizComponentGuideImageContainer;

  @NonNull
  public final ImageView bizComponentRateGuideClose;

  @NonNull
  public final TextView bizComponentRateGuideDesc;

  @NonNull
  public final ImageView bizComponentRateGuideImageBad;

  @NonNull
  public final ImageView bizComponentRateGuideImageGood;

  @NonNull
  public final TextView bizComponentRateGuideTitle;

  /**
   * Private so that instances come only from bind, after every child has been found non-null.
   */
  private BizComponentRateGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bizComponentGuideImageContainer,
      @NonNull ImageView bizComponentRateGuideClose, @NonNull TextView bizComponentRateGuideDesc,
      @NonNull ImageView bizComponentRateGuideImageBad,
      @NonNull ImageView bizComponentRateGuideImageGood,
      @NonNull TextView bizComponentRateGuideTitle) {
    this.rootView = rootView;
    this.bizComponentGuideImageContainer = bizComponentGuideImageContainer;
    this.bizComponentRateGuideClose = bizComponentRateGuideClose;
    this.bizComponentRateGuideDesc = bizComponentRateGuideDesc;
    this.bizComponentRateGuideImageBad = bizComponentRateGuideImageBad;
    this.bizComponentRateGuideImageGood = bizComponentRateGuideImageGood;
    this.bizComponentRateGuideTitle = bizComponentRateGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentRateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentRateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // while returning the inflated root itself rather than parent, which is the view bind expects.
    @NonNull View root = inflater.inflate(R.layout.biz_component_rate_guide, parent, false);
    // Attaching is done by hand afterwards; a true flag requires a non-null parent, since addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentRateGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.biz_component_guide_image_container;
      LinearLayout bizComponentGuideImageContainer = ViewUtils.findChildViewById(id, rootView);
      if (bizComponentGuideImageContainer == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_guide_close;
      ImageView bizComponentRateGuideClose = ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateGuideClose == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_guide_desc;
      TextView bizComponentRateGuideDesc = ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateGuideDesc == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_guide_image_bad;
      ImageView bizComponentRateGuideImageBad = ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateGuideImageBad == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_guide_image_good;
      ImageView bizComponentRateGuideImageGood = ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateGuideImageGood == null) {
        break missingId;
      }

      id = R.id.biz_component_rate_guide_title;
      TextView bizComponentRateGuideTitle = ViewUtils.findChildViewById(id, rootView);
      if (bizComponentRateGuideTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new BizComponentRateGuideBinding((ConstraintLayout) rootView,
          bizComponentGuideImageContainer, bizComponentRateGuideClose, bizComponentRateGuideDesc,
          bizComponentRateGuideImageBad, bizComponentRateGuideImageGood,
          bizComponentRateGuideTitle);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into a readable package:id/name string. For example, if the container is found but
    // the close button is missing, id is R.id.biz_component_rate_guide_close and the later views
    // are never checked, so only that name appears even if the title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
