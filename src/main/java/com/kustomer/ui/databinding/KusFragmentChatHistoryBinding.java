/*
 * Binds the views of the kus_fragment_chat_history layout to typed fields. These are a header with
 * title, subtitle, back and close buttons, three included state views, a progress bar, an empty
 * panel with its own new-conversation button, the conversation list and a second new-conversation
 * button. bind resolves the twelve children in field order and passes them to the private
 * constructor. The first absent child aborts binding with an exception naming its id. The offline
 * banner, chat-disabled view and no-network view are included layouts, so each is wrapped in its
 * own binding class as soon as it is found.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * The customer's conversations, with the greeting above them and the loading, empty, offline and no-network states.
 */
public final class KusFragmentChatHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final Button btnClose;

  /**
   * This and the next two fields hold bindings of included layouts, and their child views are
   * reached through these bindings.
   */
  @NonNull
  public final KusViewOfflineBannerBinding offlineBanner;

  @NonNull
  public final KusViewChatDisabledBinding chatDisabledView;

  @NonNull
  public final KusViewNoNetworkBinding noNetworkView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * This button sits with emptyView. btnNewConversation is a separate view with its own id, so a
   * click listener set on one does not reach the other.
   */
  @NonNull
  public final Button btnEmptyNewConversation;

  @NonNull
  public final RecyclerView rvConversations;

  @NonNull
  public final Button btnNewConversation;

  private KusFragmentChatHistoryBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull Button btnClose, @NonNull KusViewOfflineBannerBinding offlineBanner, @NonNull KusViewChatDisabledBinding chatDisabledView, @NonNull KusViewNoNetworkBinding noNetworkView, @NonNull ProgressBar loadingView, @NonNull LinearLayout emptyView, @NonNull Button btnEmptyNewConversation, @NonNull RecyclerView rvConversations, @NonNull Button btnNewConversation) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.btnClose = btnClose;
    this.offlineBanner = offlineBanner;
    this.chatDisabledView = chatDisabledView;
    this.noNetworkView = noNetworkView;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
    this.btnEmptyNewConversation = btnEmptyNewConversation;
    this.rvConversations = rvConversations;
    this.btnNewConversation = btnNewConversation;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusFragmentChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns a root that is not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusFragmentChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so inflate returns the layout's root. Adding it to parent afterwards
    // means bind works on that root either way.
    View root = inflater.inflate(R.layout.kus_fragment_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusFragmentChatHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the view that was missing.
    // Views later in the order are not looked up at all.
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

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewUtils.findChildViewById(id, rootView);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewUtils.findChildViewById(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.offlineBanner;
      // The lookup is typed as plain View. It is wrapped only after the null check, so a missing
      // include is reported by its include id, not by its inner views.
      View offlineBannerView = ViewUtils.findChildViewById(id, rootView);
      if (offlineBannerView == null) {
        break missingId;
      }
      KusViewOfflineBannerBinding offlineBanner = KusViewOfflineBannerBinding.bind(offlineBannerView);

      id = R.id.chatDisabledView;
      View chatDisabledViewView = ViewUtils.findChildViewById(id, rootView);
      if (chatDisabledViewView == null) {
        break missingId;
      }
      KusViewChatDisabledBinding chatDisabledView = KusViewChatDisabledBinding.bind(chatDisabledViewView);

      id = R.id.noNetworkView;
      View noNetworkViewView = ViewUtils.findChildViewById(id, rootView);
      if (noNetworkViewView == null) {
        break missingId;
      }
      KusViewNoNetworkBinding noNetworkView = KusViewNoNetworkBinding.bind(noNetworkViewView);

      id = R.id.loadingView;
      ProgressBar loadingView = ViewUtils.findChildViewById(id, rootView);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewUtils.findChildViewById(id, rootView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.btnEmptyNewConversation;
      Button btnEmptyNewConversation = ViewUtils.findChildViewById(id, rootView);
      if (btnEmptyNewConversation == null) {
        break missingId;
      }

      id = R.id.rvConversations;
      RecyclerView rvConversations = ViewUtils.findChildViewById(id, rootView);
      if (rvConversations == null) {
        break missingId;
      }

      id = R.id.btnNewConversation;
      Button btnNewConversation = ViewUtils.findChildViewById(id, rootView);
      if (btnNewConversation == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast to LinearLayout throws
      // ClassCastException if the inflated root is another type.
      return new KusFragmentChatHistoryBinding((LinearLayout) rootView, btnBack, tvTitle, tvSubtitle, btnClose, offlineBanner, chatDisabledView, noNetworkView, loadingView, emptyView, btnEmptyNewConversation, rvConversations, btnNewConversation);
    }
    // Converts the id left by the break into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
