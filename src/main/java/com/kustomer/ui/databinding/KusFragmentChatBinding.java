/*
 * Binds the views of the kus_fragment_chat layout to typed fields. These are a header with back
 * and close buttons and a title, the message list and typing text, a panel with a new-conversation
 * button, and an input bar with attach, text and send controls. inflate hands the root to bind,
 * which looks up twelve children by id in field order and builds the binding through the private
 * constructor. The attachment preview is an included layout, so its view is wrapped in its own
 * binding class. The first child that is absent stops binding with an exception naming that id.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * A conversation: its messages, the agent's typing, the ended state and the input bar with the attachment picked.
 */
public final class KusFragmentChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvTyping;

  @NonNull
  public final LinearLayout endedView;

  @NonNull
  public final Button btnNewConversation;

  /**
   * Holds a binding of its own rather than a View, so the preview's child views are reached
   * through this field.
   */
  @NonNull
  public final KusItemDocumentThumbnailBinding attachmentPreview;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final Button btnAttach;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final Button btnSend;

  private KusFragmentChatBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull TextView tvTitle, @NonNull Button btnClose, @NonNull RecyclerView rvMessages, @NonNull TextView tvTyping, @NonNull LinearLayout endedView, @NonNull Button btnNewConversation, @NonNull KusItemDocumentThumbnailBinding attachmentPreview, @NonNull LinearLayout inputBar, @NonNull Button btnAttach, @NonNull EditText etMessage, @NonNull Button btnSend) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.btnClose = btnClose;
    this.rvMessages = rvMessages;
    this.tvTyping = tvTyping;
    this.endedView = endedView;
    this.btnNewConversation = btnNewConversation;
    this.attachmentPreview = attachmentPreview;
    this.inputBar = inputBar;
    this.btnAttach = btnAttach;
    this.etMessage = etMessage;
    this.btnSend = btnSend;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the call returns the inflated root. When attachToParent is
    // true, the root is added to parent here instead, before bind runs.
    View root = inflater.inflate(R.layout.kus_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusFragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated first each time. On a null result the break
    // leaves the block carrying that id. Example: if tvTyping is missing, btnBack through
    // rvMessages are found, id equals R.id.tvTyping, and the exception names it.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewUtils.findChildViewById(id, rootView);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewUtils.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewUtils.findChildViewById(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewUtils.findChildViewById(id, rootView);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tvTyping;
      TextView tvTyping = ViewUtils.findChildViewById(id, rootView);
      if (tvTyping == null) {
        break missingId;
      }

      id = R.id.endedView;
      LinearLayout endedView = ViewUtils.findChildViewById(id, rootView);
      if (endedView == null) {
        break missingId;
      }

      id = R.id.btnNewConversation;
      Button btnNewConversation = ViewUtils.findChildViewById(id, rootView);
      if (btnNewConversation == null) {
        break missingId;
      }

      id = R.id.attachmentPreview;
      // The included view is looked up as a plain View, so a missing include is reported by its
      // include id.
      View attachmentPreviewView = ViewUtils.findChildViewById(id, rootView);
      if (attachmentPreviewView == null) {
        break missingId;
      }
      // The found view is passed to the nested binding's bind before the lookups go on to
      // inputBar.
      KusItemDocumentThumbnailBinding attachmentPreview = KusItemDocumentThumbnailBinding.bind(attachmentPreviewView);

      id = R.id.inputBar;
      LinearLayout inputBar = ViewUtils.findChildViewById(id, rootView);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.btnAttach;
      Button btnAttach = ViewUtils.findChildViewById(id, rootView);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewUtils.findChildViewById(id, rootView);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewUtils.findChildViewById(id, rootView);
      if (btnSend == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException even when every child is present.
      return new KusFragmentChatBinding((LinearLayout) rootView, btnBack, tvTitle, btnClose, rvMessages, tvTyping, endedView, btnNewConversation, attachmentPreview, inputBar, btnAttach, etMessage, btnSend);
    }
    // NullPointerException is the exception type used for a missing view. Its message carries the
    // full resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
