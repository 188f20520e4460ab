/*
 * Wraps the kus_view_chat_disabled layout, whose root is itself a TextView, so the binding exposes
 * no child fields and getRoot returns that TextView.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * The notice that chat is not available.
 */
public final class KusViewChatDisabledBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private KusViewChatDisabledBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KusViewChatDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusViewChatDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag returns the inflated TextView instead of parent, and the addView below
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.kus_view_chat_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusViewChatDisabledBinding bind(@NonNull View rootView) {
    // No child lookup is done, so this bind never throws the missing-view exception; a root that
    // is not a TextView fails the cast with ClassCastException.
    return new KusViewChatDisabledBinding((TextView) rootView);
  }
}
