/*
 * Keeps typed references to the twelve children of the semi_dialog_for_gift layout, whose root is
 * a FrameLayout. Both inflate methods build the view tree from the layout and pass it to bind.
 * bind resolves each child by id through c_2.j and calls the private constructor only after every
 * child is found, so each public field is set once and never changes. If any child cannot be
 * resolved, bind throws a NullPointerException that names that id's resource name, so no binding
 * is ever returned with a gap.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.util.c_2;
import com.renvovia.details.R;

/**
 * Binding for semi_dialog_for_gift: the half-screen gift dialog (loading, title, text, gift goods, link and button).
 */
public final class SemiDialogForGiftBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root it is given, so a root of any other class
   * fails there even when all children are present.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout semiDialogLoadingContainer;

  @NonNull
  public final LinearLayout semiDialogContentContainer;

  @NonNull
  public final ImageView semiDialogClose;

  @NonNull
  public final TextView semiDialogTitle;

  @NonNull
  public final TextView semiDialogContentText;

  @NonNull
  public final ImageView semiDialogGiftImage;

  @NonNull
  public final TextView semiDialogGiftTitle;

  @NonNull
  public final TextView semiDialogGiftPromotePrice;

  @NonNull
  public final TextView semiDialogGiftSalePrice;

  @NonNull
  public final TextView semiDialogGiftNum;

  @NonNull
  public final TextView semiDialogMoreText;

  @NonNull
  public final TextView semiDialogGotButton;

  /**
   * Private, so an instance exists only after bind has resolved all twelve children.
   */
  private SemiDialogForGiftBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout semiDialogLoadingContainer, @NonNull LinearLayout semiDialogContentContainer, @NonNull ImageView semiDialogClose, @NonNull TextView semiDialogTitle, @NonNull TextView semiDialogContentText, @NonNull ImageView semiDialogGiftImage, @NonNull TextView semiDialogGiftTitle, @NonNull TextView semiDialogGiftPromotePrice, @NonNull TextView semiDialogGiftSalePrice, @NonNull TextView semiDialogGiftNum, @NonNull TextView semiDialogMoreText, @NonNull TextView semiDialogGotButton) {
    this.rootView = rootView;
    this.semiDialogLoadingContainer = semiDialogLoadingContainer;
    this.semiDialogContentContainer = semiDialogContentContainer;
    this.semiDialogClose = semiDialogClose;
    this.semiDialogTitle = semiDialogTitle;
    this.semiDialogContentText = semiDialogContentText;
    this.semiDialogGiftImage = semiDialogGiftImage;
    this.semiDialogGiftTitle = semiDialogGiftTitle;
    this.semiDialogGiftPromotePrice = semiDialogGiftPromotePrice;
    this.semiDialogGiftSalePrice = semiDialogGiftSalePrice;
    this.semiDialogGiftNum = semiDialogGiftNum;
    this.semiDialogMoreText = semiDialogMoreText;
    this.semiDialogGotButton = semiDialogGotButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SemiDialogForGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no parent LayoutParams until
    // the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SemiDialogForGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false even when attachToParent is true, so the call returns the inflated root rather
    // than the parent. The parent only supplies LayoutParams, and the view is added by hand below.
    View root = inflater.inflate(R.layout.semi_dialog_for_gift, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SemiDialogForGiftBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labeled block ends either by returning a binding or by a break that leaves id set to the
    // failing child. Lookups run in a fixed order and only the first miss is reported: if both
    // semi_dialog_close and semi_dialog_title are missing, the error names semi_dialog_close.
    missingId: {
      id = R.id.semi_dialog_loading_container;
      FrameLayout semiDialogLoadingContainer = c_2.j(id, rootView);
      if (semiDialogLoadingContainer == null) {
        break missingId;
      }

      id = R.id.semi_dialog_content_container;
      LinearLayout semiDialogContentContainer = c_2.j(id, rootView);
      if (semiDialogContentContainer == null) {
        break missingId;
      }

      id = R.id.semi_dialog_close;
      ImageView semiDialogClose = c_2.j(id, rootView);
      if (semiDialogClose == null) {
        break missingId;
      }

      id = R.id.semi_dialog_title;
      TextView semiDialogTitle = c_2.j(id, rootView);
      if (semiDialogTitle == null) {
        break missingId;
      }

      id = R.id.semi_dialog_content_text;
      TextView semiDialogContentText = c_2.j(id, rootView);
      if (semiDialogContentText == null) {
        break missingId;
      }

      id = R.id.semi_dialog_gift_image;
      ImageView semiDialogGiftImage = c_2.j(id, rootView);
      if (semiDialogGiftImage == null) {
        break missingId;
      }

      id = R.id.semi_dialog_gift_title;
      TextView semiDialogGiftTitle = c_2.j(id, rootView);
      if (semiDialogGiftTitle == null) {
        break missingId;
      }

      id = R.id.semi_dialog_gift_promote_price;
      TextView semiDialogGiftPromotePrice = c_2.j(id, rootView);
      if (semiDialogGiftPromotePrice == null) {
        break missingId;
      }

      id = R.id.semi_dialog_gift_sale_price;
      TextView semiDialogGiftSalePrice = c_2.j(id, rootView);
      if (semiDialogGiftSalePrice == null) {
        break missingId;
      }

      id = R.id.semi_dialog_gift_num;
      TextView semiDialogGiftNum = c_2.j(id, rootView);
      if (semiDialogGiftNum == null) {
        break missingId;
      }

      id = R.id.semi_dialog_more_text;
      TextView semiDialogMoreText = c_2.j(id, rootView);
      if (semiDialogMoreText == null) {
        break missingId;
      }

      id = R.id.semi_dialog_got_button;
      TextView semiDialogGotButton = c_2.j(id, rootView);
      if (semiDialogGotButton == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, matching getRoot's return type.
      return new SemiDialogForGiftBinding((FrameLayout) rootView, semiDialogLoadingContainer, semiDialogContentContainer, semiDialogClose, semiDialogTitle, semiDialogContentText, semiDialogGiftImage, semiDialogGiftTitle, semiDialogGiftPromotePrice, semiDialogGiftSalePrice, semiDialogGiftNum, semiDialogMoreText, semiDialogGotButton);
    }
    // getResourceName turns the int id into the readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what lets bind be marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
