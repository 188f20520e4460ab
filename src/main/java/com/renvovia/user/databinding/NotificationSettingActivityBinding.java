/*
 * Gives typed access to the notification_setting_activity layout: a status bar view, the toolbar,
 * a phone change row with its area-code text, and a RecyclerView. inflate creates the view tree
 * and passes it to bind. bind finds the five children one by one and throws a NullPointerException
 * naming the first one that is missing, so every public field is set once bind returns.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.user.R;

/**
 * Holds notification_setting_activity: the notification settings.
 */
public final class NotificationSettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View because bind asks for no narrower type, so any widget with the
   * status_bar id satisfies it.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final RenvoviaToolbar rlToolbar;

  @NonNull
  public final LinearLayout llPhoneChange;

  @NonNull
  public final TextView tvPhoneAreaCode;

  @NonNull
  public final RecyclerView recyclerView;

  private NotificationSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull View statusBar,
      @NonNull RenvoviaToolbar rlToolbar,
      @NonNull LinearLayout llPhoneChange,
      @NonNull TextView tvPhoneAreaCode,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.rlToolbar = rlToolbar;
    this.llPhoneChange = llPhoneChange;
    this.tvPhoneAreaCode = tvPhoneAreaCode;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container. Use the
   * three-argument form when the result will be added to one.
   */
  @NonNull
  public static NotificationSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, whatever attachToParent says. Attachment, if asked for,
    // happens below through addView, which throws when parent is null.
    View root = inflater.inflate(R.layout.notification_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves the block with the id of the absent view.
    // getResourceName turns that int into a readable package, type and entry name for the
    // exception text.
    missingId: {
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RenvoviaToolbar rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.ll_phone_change;
      LinearLayout llPhoneChange = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneChange == null) {
        break missingId;
      }

      id = R.id.tv_phone_area_code;
      TextView tvPhoneAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneAreaCode == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new NotificationSettingActivityBinding((LinearLayout) rootView, statusBar, rlToolbar, llPhoneChange, tvPhoneAreaCode, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
