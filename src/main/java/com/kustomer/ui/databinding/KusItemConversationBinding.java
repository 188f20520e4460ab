/*
 * Binds a conversation list row to typed references for its avatar, title, message preview,
 * timestamp and unread-count bubble. inflate builds the row from R.layout.kus_item_conversation
 * and passes it to bind. bind resolves the five children by id and throws a NullPointerException
 * naming the first one it cannot find. The row root must be a ConstraintLayout, and bind casts to
 * it only after every lookup has succeeded.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kustomer.ui.R;
import com.kustomer.ui.ui.customviews.KusAvatarView;
import com.kustomer.ui.ui.customviews.KusUnreadCountView;

import app.ui.util.ViewUtils;

/**
 * Each public field is resolved once in bind; nothing in this class searches the view tree again
 * afterwards.
 */
public final class KusItemConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KusAvatarView conversationAvatarView;

  @NonNull
  public final TextView tvConversationMessage;

  @NonNull
  public final TextView tvConversationTitle;

  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final KusUnreadCountView unreadCountBubble;

  private KusItemConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull KusAvatarView conversationAvatarView, @NonNull TextView tvConversationMessage,
      @NonNull TextView tvConversationTitle, @NonNull TextView tvTimestamp,
      @NonNull KusUnreadCountView unreadCountBubble) {
    this.rootView = rootView;
    this.conversationAvatarView = conversationAvatarView;
    this.tvConversationMessage = tvConversationMessage;
    this.tvConversationTitle = tvConversationTitle;
    this.tvTimestamp = tvTimestamp;
    this.unreadCountBubble = unreadCountBubble;
  }

  // ViewBinding-compatibility: backing getter for interface ViewBinding
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so the returned view
    // is the row root, not the parent.
    View root = inflater.inflate(R.layout.kus_item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemConversationBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // id is updated before every lookup, so a break leaves it set to the missing child's id. The
    // order is fixed: when both tv_conversation_title and tv_timestamp are absent, only
    // tv_conversation_title is reported.
    missingId: {
      id = R.id.conversation_avatar_view;
      KusAvatarView conversationAvatarView = ViewUtils.findChildViewById(id, rootView);
      if (conversationAvatarView == null) {
        break missingId;
      }

      id = R.id.tv_conversation_message;
      TextView tvConversationMessage = ViewUtils.findChildViewById(id, rootView);
      if (tvConversationMessage == null) {
        break missingId;
      }

      id = R.id.tv_conversation_title;
      TextView tvConversationTitle = ViewUtils.findChildViewById(id, rootView);
      if (tvConversationTitle == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      TextView tvTimestamp = ViewUtils.findChildViewById(id, rootView);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.unread_count_bubble;
      KusUnreadCountView unreadCountBubble = ViewUtils.findChildViewById(id, rootView);
      if (unreadCountBubble == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a
      // ConstraintLayout. It runs only after all five children were found.
      return new KusItemConversationBinding((ConstraintLayout) rootView, conversationAvatarView,
          tvConversationMessage, tvConversationTitle, tvTimestamp, unreadCountBubble);
    }
    // Converts the id to its resource name for the message. This line is reached only by breaking
    // out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
