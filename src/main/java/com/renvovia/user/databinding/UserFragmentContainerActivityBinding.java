/*
 * Binds user_fragment_container_activity, whose LinearLayout root holds a status bar view, the
 * toolbar and a FrameLayout that hosts fragments. Both inflate forms create the tree and finish in
 * bind, which finds the three children by id in order. The constructor runs only when all three
 * are present; otherwise a NullPointerException names the missing id.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.user.R;

/**
 * Holds user_fragment_container_activity: a toolbar over one fragment.
 */
public final class UserFragmentContainerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final RenvoviaToolbar rToolbar;

  /**
   * A fragment transaction that targets R.id.fragment places its view inside this container.
   */
  @NonNull
  public final FrameLayout fragment;

  private UserFragmentContainerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull View statusBar,
      @NonNull RenvoviaToolbar rToolbar,
      @NonNull FrameLayout fragment) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.rToolbar = rToolbar;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentContainerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise the addView call throws before
   * bind is reached.
   */
  @NonNull
  public static UserFragmentContainerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_container_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentContainerActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run status_bar, then r_toolbar, then fragment, and each sets id first so the throw
    // below reports the one that failed. For example, a layout lacking r_toolbar yields
    // r_toolbar's name, and fragment is never searched.
    missingId: {
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.r_toolbar;
      RenvoviaToolbar rToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rToolbar == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      return new UserFragmentContainerActivityBinding((LinearLayout) rootView, statusBar, rToolbar, fragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
