/*
 * Wraps the share pop-up layout: a ConstraintLayout root plus eleven required children, among them
 * a RecyclerView, an image card, close and download icons, and cancel and customer-service texts.
 * inflate creates the root, optionally attaches it, and passes it to bind, which resolves each
 * child by id in a fixed order and builds the binding only when all eleven are present. A missing
 * child stops the chain and surfaces as a NullPointerException carrying that child's resource
 * name. All fields are final and set once in the private constructor.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.android.infrastructure.component.biz.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class BizComponentSharePopViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout shareContainer;

  @NonNull
  public final ConstraintLayout shareCustomerServiceContainer;

  /**
   * Declared as plain View, so no narrower view class is assumed for the divider.
   */
  @NonNull
  public final View shareDividerLine;

  @NonNull
  public final ImageView shareDownloadIcon;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final CardView shareImageContainer;

  @NonNull
  public final ConstraintLayout shareTopContainer;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textCustomerService;

  /**
   * Private; the only caller is bind, which passes the children in the same order as the
   * parameters.
   */
  private BizComponentSharePopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout shareContainer,
      @NonNull ConstraintLayout shareCustomerServiceContainer, @NonNull View shareDividerLine,
      @NonNull ImageView shareDownloadIcon, @NonNull ImageView shareImage,
      @NonNull CardView shareImageContainer, @NonNull ConstraintLayout shareTopContainer,
      @NonNull TextView textCancel, @NonNull TextView textCustomerService) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.shareContainer = shareContainer;
    this.shareCustomerServiceContainer = shareCustomerServiceContainer;
    this.shareDividerLine = shareDividerLine;
    this.shareDownloadIcon = shareDownloadIcon;
    this.shareImage = shareImage;
    this.shareImageContainer = shareImageContainer;
    this.shareTopContainer = shareTopContainer;
    this.textCancel = textCancel;
    this.textCustomerService = textCustomerService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentSharePopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentSharePopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies parent's layout params but returns the
    // inflated ConstraintLayout itself, which is what bind needs as its root.
    @NonNull View root = inflater.inflate(R.layout.biz_component_share_pop_view, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentSharePopViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path; id is reassigned
    // before each lookup so that path knows which one failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewUtils.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewUtils.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_container;
      ConstraintLayout shareContainer = ViewUtils.findChildViewById(id, rootView);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.share_customer_service_container;
      ConstraintLayout shareCustomerServiceContainer = ViewUtils.findChildViewById(id, rootView);
      if (shareCustomerServiceContainer == null) {
        break missingId;
      }

      id = R.id.share_divider_line;
      View shareDividerLine = ViewUtils.findChildViewById(id, rootView);
      if (shareDividerLine == null) {
        break missingId;
      }

      id = R.id.share_download_icon;
      ImageView shareDownloadIcon = ViewUtils.findChildViewById(id, rootView);
      if (shareDownloadIcon == null) {
        break missingId;
      }

      id = R.id.share_image;
      ImageView shareImage = ViewUtils.findChildViewById(id, rootView);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.share_image_container;
      CardView shareImageContainer = ViewUtils.findChildViewById(id, rootView);
      if (shareImageContainer == null) {
        break missingId;
      }

      id = R.id.share_top_container;
      ConstraintLayout shareTopContainer = ViewUtils.findChildViewById(id, rootView);
      if (shareTopContainer == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewUtils.findChildViewById(id, rootView);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_customer_service;
      TextView textCustomerService = ViewUtils.findChildViewById(id, rootView);
      if (textCustomerService == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views; the root must be a
      // ConstraintLayout or the cast throws.
      return new BizComponentSharePopViewBinding((ConstraintLayout) rootView, ivClose, recyclerView,
          shareContainer, shareCustomerServiceContainer, shareDividerLine, shareDownloadIcon,
          shareImage, shareImageContainer, shareTopContainer, textCancel, textCustomerService);
    }
    // For instance, if iv_close and recycler_view are found but share_container is not, id still
    // equals R.id.share_container and the message names that entry in package:id/share_container
    // form; the remaining eight children are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
