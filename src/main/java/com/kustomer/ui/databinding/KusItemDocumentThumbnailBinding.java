/*
 * Binds the document attachment thumbnail: two ImageViews (ivDocumentType and ivRemoveDocument),
 * name and size TextViews, and an inner ConstraintLayout, all under a RelativeLayout root. inflate
 * creates it from R.layout.kus_item_document_thumbnail and bind checks the five child ids in
 * order. It throws a NullPointerException with the first missing id's name. rlInputBarDocumentView
 * is not looked up at all: it is the root view, so the field and getRoot() return the same object.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kustomer.ui.R;

import app.ui.util.ViewUtils;

public final class KusItemDocumentThumbnailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clInputBarDocumentView;

  @NonNull
  public final ImageView ivDocumentType;

  @NonNull
  public final ImageView ivRemoveDocument;

  /**
   * Alias of the root, set from rootView in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout rlInputBarDocumentView;

  @NonNull
  public final TextView tvDocumentName;

  @NonNull
  public final TextView tvDocumentSize;

  private KusItemDocumentThumbnailBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clInputBarDocumentView, @NonNull ImageView ivDocumentType,
      @NonNull ImageView ivRemoveDocument, @NonNull RelativeLayout rlInputBarDocumentView,
      @NonNull TextView tvDocumentName, @NonNull TextView tvDocumentSize) {
    this.rootView = rootView;
    this.clInputBarDocumentView = clInputBarDocumentView;
    this.ivDocumentType = ivDocumentType;
    this.ivRemoveDocument = ivRemoveDocument;
    this.rlInputBarDocumentView = rlInputBarDocumentView;
    this.tvDocumentName = tvDocumentName;
    this.tvDocumentSize = tvDocumentSize;
  }

  // ViewBinding-compatibility: backing getter for interface ViewBinding
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemDocumentThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemDocumentThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below so that bind always receives
    // the RelativeLayout root.
    View root = inflater.inflate(R.layout.kus_item_document_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemDocumentThumbnailBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // Lookups run in the order clInputBarDocumentView, ivDocumentType, ivRemoveDocument,
    // tvDocumentName, tvDocumentSize. The first null ends the block with id still set to that
    // view.
    missingId: {
      id = R.id.clInputBarDocumentView;
      ConstraintLayout clInputBarDocumentView = ViewUtils.findChildViewById(id, rootView);
      if (clInputBarDocumentView == null) {
        break missingId;
      }

      id = R.id.ivDocumentType;
      ImageView ivDocumentType = ViewUtils.findChildViewById(id, rootView);
      if (ivDocumentType == null) {
        break missingId;
      }

      id = R.id.ivRemoveDocument;
      ImageView ivRemoveDocument = ViewUtils.findChildViewById(id, rootView);
      if (ivRemoveDocument == null) {
        break missingId;
      }

      // The root serves as this field, so no id check applies. The cast sits in the middle of the
      // sequence: a root that is not a RelativeLayout throws ClassCastException here, before the
      // name and size lookups run.
      RelativeLayout rlInputBarDocumentView = (RelativeLayout) rootView;

      id = R.id.tvDocumentName;
      TextView tvDocumentName = ViewUtils.findChildViewById(id, rootView);
      if (tvDocumentName == null) {
        break missingId;
      }

      id = R.id.tvDocumentSize;
      TextView tvDocumentSize = ViewUtils.findChildViewById(id, rootView);
      if (tvDocumentSize == null) {
        break missingId;
      }

      // The same root object fills both rootView and rlInputBarDocumentView.
      return new KusItemDocumentThumbnailBinding((RelativeLayout) rootView,
          clInputBarDocumentView, ivDocumentType, ivRemoveDocument, rlInputBarDocumentView,
          tvDocumentName, tvDocumentSize);
    }
    // Reached only through a break. The resource name of the stored id makes the message name the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
