/*
 * Binds the network diagnosis layout: a status bar view, a toolbar, and three sub-layouts. Each
 * sub-layout is found as a plain view and then wrapped in its own binding, so callers reach those
 * views through the nested bindings held in the fields. inflate leads to bind, which checks ids in
 * field order and throws at the first one missing.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.user.R;
import com.renvovia.user.databinding.LayoutDiagnosisProgressBinding;
import com.renvovia.user.databinding.LayoutDiagnosisResultBinding;
import com.renvovia.user.databinding.LayoutDiagnosisStartBinding;

/**
 * Holds activity_network_diagnosis: the network diagnosis screen and its three states.
 */
public final class ActivityNetworkDiagnosisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final RenvoviaToolbar toolBar;

  /**
   * This field holds a binding, not a view. Its views come from LayoutDiagnosisStartBinding.bind
   * on the view found at layout_start.
   */
  @NonNull
  public final LayoutDiagnosisStartBinding layoutStart;

  @NonNull
  public final LayoutDiagnosisProgressBinding layoutProgress;

  @NonNull
  public final LayoutDiagnosisResultBinding layoutResult;

  private ActivityNetworkDiagnosisBinding(@NonNull LinearLayout rootView,
      @NonNull View statusBar,
      @NonNull RenvoviaToolbar toolBar,
      @NonNull LayoutDiagnosisStartBinding layoutStart,
      @NonNull LayoutDiagnosisProgressBinding layoutProgress,
      @NonNull LayoutDiagnosisResultBinding layoutResult) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
    this.layoutStart = layoutStart;
    this.layoutProgress = layoutProgress;
    this.layoutResult = layoutResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the returned root is the
    // layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.activity_network_diagnosis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkDiagnosisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RenvoviaToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.layout_start;
      // The sub-layout's root is looked up as a plain View first. The typed binding is built only
      // once it exists, so a missing sub-layout is reported here as layout_start.
      View layoutStartView = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartView == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method at once, so layout_progress and
      // layout_result are never looked up.
      LayoutDiagnosisStartBinding layoutStart = LayoutDiagnosisStartBinding.bind(layoutStartView);

      id = R.id.layout_progress;
      View layoutProgressView = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressView == null) {
        break missingId;
      }
      // Same two-step pattern as layout_start: check that the view exists, then wrap it in its own
      // binding.
      LayoutDiagnosisProgressBinding layoutProgress = LayoutDiagnosisProgressBinding.bind(layoutProgressView);

      id = R.id.layout_result;
      View layoutResultView = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultView == null) {
        break missingId;
      }
      // This is the last nested binding. Once it exists, every constructor argument is non-null.
      LayoutDiagnosisResultBinding layoutResult = LayoutDiagnosisResultBinding.bind(layoutResultView);

      // Passes the nested bindings, not their root views, so callers reach a sub-layout's root
      // through that binding.
      return new ActivityNetworkDiagnosisBinding((LinearLayout) rootView, statusBar, toolBar, layoutStart, layoutProgress, layoutResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message names only the top-level id that is missing. Nested binds produce their
    // own failures.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
