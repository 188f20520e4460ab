/*
 * Inflates the kus_item_chat_message layout, or takes an already inflated root, and holds its
 * LinearLayout root plus five child views as final fields. Both inflate overloads end in bind.
 * bind looks up each child by id and then either builds the binding or throws, naming the first id
 * it could not find. Once built, the binding only hands out the same view references and keeps no
 * other state.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * One shown part of a chat message: who sent it, its text, image or attachment, and when.
 */
public final class KusItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAttachment;

  @NonNull
  public final TextView tvTimestamp;

  private KusItemChatMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSender, @NonNull TextView tvMessage, @NonNull ImageView ivImage, @NonNull TextView tvAttachment, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.tvSender = tvSender;
    this.tvMessage = tvMessage;
    this.ivImage = ivImage;
    this.tvAttachment = tvAttachment;
    this.tvTimestamp = tvTimestamp;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can create layout params that fit it. Passing false
    // keeps the root detached, so attaching depends only on attachToParent. With attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.kus_item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemChatMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check. A null result breaks out of the
    // labelled block with id still naming that view: if tvSender is found but tvMessage is not,
    // the exception reports tvMessage.
    missingId: {
      id = R.id.tvSender;
      TextView tvSender = ViewUtils.findChildViewById(id, rootView);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewUtils.findChildViewById(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewUtils.findChildViewById(id, rootView);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvAttachment;
      TextView tvAttachment = ViewUtils.findChildViewById(id, rootView);
      if (tvAttachment == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewUtils.findChildViewById(id, rootView);
      if (tvTimestamp == null) {
        break missingId;
      }

      return new KusItemChatMessageBinding((LinearLayout) rootView, tvSender, tvMessage, ivImage, tvAttachment, tvTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
