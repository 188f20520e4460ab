/*
 * Gives typed access to the views of the loki_cart_fragment layout under a ConstraintLayout root:
 * a state layout, three frame containers, a scroll-to-top view, a status bar and a toolbar.
 * Callers either inflate the layout or hand in an already inflated root, and bind resolves all
 * seven children before constructing the binding. If any child is missing, no binding is built and
 * a NullPointerException names the missing view's resource.
 */
package com.renvovia.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drake.statelayout.StateLayout;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.android.infrastructure.component.ui.widget.ScrollToTopView;
import com.renvovia.cart.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class LokiCartFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StateLayout lokiCartStateView;

  @NonNull
  public final FrameLayout myContent;

  @NonNull
  public final FrameLayout myFragmentContainer;

  @NonNull
  public final FrameLayout newUserGuideContainer;

  @NonNull
  public final ScrollToTopView scrollAwareView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final RenvoviaToolbar toolBar;

  /**
   * Private, so every instance comes from bind, which has already checked that each field is
   * non-null.
   */
  private LokiCartFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull StateLayout lokiCartStateView, @NonNull FrameLayout myContent,
      @NonNull FrameLayout myFragmentContainer, @NonNull FrameLayout newUserGuideContainer,
      @NonNull ScrollToTopView scrollAwareView, @NonNull View statusBar,
      @NonNull RenvoviaToolbar toolBar) {
    this.rootView = rootView;
    this.lokiCartStateView = lokiCartStateView;
    this.myContent = myContent;
    this.myFragmentContainer = myFragmentContainer;
    this.newUserGuideContainer = newUserGuideContainer;
    this.scrollAwareView = scrollAwareView;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LokiCartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LokiCartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only for layout parameters, and attaching is done by hand
    // below. So attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.loki_cart_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LokiCartFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its id.
    int id;
    // Checks run in the order below and stop at the first miss. If both my_content and status_bar
    // are absent, the message names only my_content.
    missingId: {
      id = R.id.loki_cart_state_view;
      // Each cast assumes the found view has the declared class. A view of another type throws
      // ClassCastException rather than being reported as missing.
      StateLayout lokiCartStateView = (StateLayout) ViewUtils.findChildViewById(id, rootView);
      if (lokiCartStateView == null) {
        break missingId;
      }

      id = R.id.my_content;
      FrameLayout myContent = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (myContent == null) {
        break missingId;
      }

      id = R.id.my_fragment_container;
      FrameLayout myFragmentContainer = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (myFragmentContainer == null) {
        break missingId;
      }

      id = R.id.new_user_guide_container;
      FrameLayout newUserGuideContainer = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (newUserGuideContainer == null) {
        break missingId;
      }

      id = R.id.scroll_aware_view;
      ScrollToTopView scrollAwareView = (ScrollToTopView) ViewUtils.findChildViewById(id, rootView);
      if (scrollAwareView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewUtils.findChildViewById(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolBar;
      RenvoviaToolbar toolBar = (RenvoviaToolbar) ViewUtils.findChildViewById(id, rootView);
      if (toolBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type fails here
      // with ClassCastException.
      return new LokiCartFragmentBinding((ConstraintLayout) rootView, lokiCartStateView, myContent,
          myFragmentContainer, newUserGuideContainer, scrollAwareView, statusBar, toolBar);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
