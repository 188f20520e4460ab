/*
 * Binds the views of the kus_fragment_disabled layout: a toolbar plus two included layouts, a
 * chat-disabled view and a no-network view, each wrapped in its own binding class. inflate hands
 * the root to bind, which finds the three children in that order and builds the binding. An absent
 * child ends binding with an exception naming its id.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * The screen shown when chat is turned off, or the device is offline.
 */
public final class KusFragmentDisabledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final KusViewChatDisabledBinding chatDisabled;

  @NonNull
  public final KusViewNoNetworkBinding noNetworkView;

  private KusFragmentDisabledBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull KusViewChatDisabledBinding chatDisabled, @NonNull KusViewNoNetworkBinding noNetworkView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.chatDisabled = chatDisabled;
    this.noNetworkView = noNetworkView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusFragmentDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root returned is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusFragmentDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the layout's root is returned. It is added to parent below only when
    // asked.
    View root = inflater.inflate(R.layout.kus_fragment_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusFragmentDisabledBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break out of this block, it names the
    // missing view for the message below.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewUtils.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.chatDisabled;
      View chatDisabledView = ViewUtils.findChildViewById(id, rootView);
      if (chatDisabledView == null) {
        break missingId;
      }
      // The nested binding is created only once its root view was found, because a null result
      // leaves the block first.
      KusViewChatDisabledBinding chatDisabled = KusViewChatDisabledBinding.bind(chatDisabledView);

      id = R.id.noNetworkView;
      View noNetworkViewView = ViewUtils.findChildViewById(id, rootView);
      if (noNetworkViewView == null) {
        break missingId;
      }
      KusViewNoNetworkBinding noNetworkView = KusViewNoNetworkBinding.bind(noNetworkViewView);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new KusFragmentDisabledBinding((LinearLayout) rootView, toolbar, chatDisabled, noNetworkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
