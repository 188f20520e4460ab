/*
 * Binds the views of the details_item_delivery_info_new layout, a LinearLayout root, to typed
 * public fields, including an EditTextSuperV1 input. Both inflate overloads end in bind, which
 * also accepts a root inflated elsewhere. bind checks six child ids in order and builds the holder
 * only after all six return non-null. Otherwise it leaves the labeled block and throws an
 * exception that names the failing id.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.business.widget.EditTextSuperV1;
import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class DetailsItemDeliveryInfoNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryInfoCheck;

  /**
   * Typed as the project's EditTextSuperV1, so the cast in bind throws ClassCastException if the
   * layout declares another widget under this id.
   */
  @NonNull
  public final EditTextSuperV1 deliveryInfoCodeInput;

  @NonNull
  public final LinearLayout deliveryInfoInputLayout;

  @NonNull
  public final LinearLayout deliveryInfoMessageContainer;

  @NonNull
  public final ImageView deliveryInfoPolicyIcon;

  @NonNull
  public final TextView deliveryInfoTitle;

  /**
   * Private, so each field is set once, only from bind, and only after its null check has passed.
   */
  private DetailsItemDeliveryInfoNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryInfoCheck, @NonNull EditTextSuperV1 deliveryInfoCodeInput,
      @NonNull LinearLayout deliveryInfoInputLayout,
      @NonNull LinearLayout deliveryInfoMessageContainer, @NonNull ImageView deliveryInfoPolicyIcon,
      @NonNull TextView deliveryInfoTitle) {
    this.rootView = rootView;
    this.deliveryInfoCheck = deliveryInfoCheck;
    this.deliveryInfoCodeInput = deliveryInfoCodeInput;
    this.deliveryInfoInputLayout = deliveryInfoInputLayout;
    this.deliveryInfoMessageContainer = deliveryInfoMessageContainer;
    this.deliveryInfoPolicyIcon = deliveryInfoPolicyIcon;
    this.deliveryInfoTitle = deliveryInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemDeliveryInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemDeliveryInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. addView below does the
    // attaching, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.details_item_delivery_info_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemDeliveryInfoNewBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it still identifies the view that
    // was not found.
    int id;
    missingId: {
      // Ids are tried in this order, and only the first missing one is reported.
      id = R.id.delivery_info_check;
      TextView deliveryInfoCheck = (TextView) c_2.j(id, rootView);
      if (deliveryInfoCheck == null) {
        break missingId;
      }

      id = R.id.delivery_info_code_input;
      EditTextSuperV1 deliveryInfoCodeInput = (EditTextSuperV1) c_2.j(id, rootView);
      if (deliveryInfoCodeInput == null) {
        break missingId;
      }

      id = R.id.delivery_info_input_layout;
      LinearLayout deliveryInfoInputLayout = (LinearLayout) c_2.j(id, rootView);
      if (deliveryInfoInputLayout == null) {
        break missingId;
      }

      id = R.id.delivery_info_message_container;
      LinearLayout deliveryInfoMessageContainer = (LinearLayout) c_2.j(id, rootView);
      if (deliveryInfoMessageContainer == null) {
        break missingId;
      }

      id = R.id.delivery_info_policy_icon;
      ImageView deliveryInfoPolicyIcon = (ImageView) c_2.j(id, rootView);
      if (deliveryInfoPolicyIcon == null) {
        break missingId;
      }

      id = R.id.delivery_info_title;
      TextView deliveryInfoTitle = (TextView) c_2.j(id, rootView);
      if (deliveryInfoTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind receives a view other than a
      // LinearLayout.
      return new DetailsItemDeliveryInfoNewBinding((LinearLayout) rootView, deliveryInfoCheck,
          deliveryInfoCodeInput, deliveryInfoInputLayout, deliveryInfoMessageContainer,
          deliveryInfoPolicyIcon, deliveryInfoTitle);
    }
    // getResourceName yields the package:type/entry name for the message. An id with no resource
    // entry would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
