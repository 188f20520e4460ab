/*
 * View binding for the activity_club_guide layout, whose root is a ConstraintLayout. The inflate
 * methods build the view tree and pass its root to bind. bind looks up eleven required child views
 * in a fixed order and stores them in final fields, and getRoot returns the root. A missing child
 * stops binding with a NullPointerException naming that view's resource.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.user.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityClubGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flStatusBar;

  @NonNull
  public final ImageView igBenefit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout llContent;

  /**
   * Kept as a plain View, so bind performs no cast when finding it.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvShowTimeTip;

  @NonNull
  public final TextView tvTitle;

  private ActivityClubGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flStatusBar, @NonNull ImageView igBenefit, @NonNull ImageView ivBack,
      @NonNull ImageView ivLogo, @NonNull ConstraintLayout llContent, @NonNull View statusBar,
      @NonNull ImageView statusIcon, @NonNull TextView tvButton, @NonNull TextView tvContent,
      @NonNull TextView tvShowTimeTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flStatusBar = flStatusBar;
    this.igBenefit = igBenefit;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.llContent = llContent;
    this.statusBar = statusBar;
    this.statusIcon = statusIcon;
    this.tvButton = tvButton;
    this.tvContent = tvContent;
    this.tvShowTimeTip = tvShowTimeTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params and leaves attachment to
    // the explicit addView below. With attachToParent true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_club_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from fl_status_bar to tv_title, and each stores its id first. If fl_status_bar
    // through iv_back are found but iv_logo is null, control breaks out with id equal to
    // R.id.iv_logo, and the message ends in that id's resource name.
    missingId: {
      id = R.id.fl_status_bar;
      FrameLayout flStatusBar = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (flStatusBar == null) {
        break missingId;
      }

      id = R.id.ig_benefit;
      ImageView igBenefit = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (igBenefit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = (ConstraintLayout) ViewUtils.findChildViewById(id, rootView);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewUtils.findChildViewById(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_show_time_tip;
      TextView tvShowTimeTip = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvShowTimeTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityClubGuideBinding((ConstraintLayout) rootView, flStatusBar, igBenefit,
          ivBack, ivLogo, llContent, statusBar, statusIcon, tvButton, tvContent, tvShowTimeTip,
          tvTitle);
    }
    // getResourceName gives the package:type/entry form of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
