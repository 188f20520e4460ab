/*
 * Connects the update_base_activity layout to code by exposing its update Button, status bar View
 * and content TextView as fields. Inflation always goes through bind, which looks up the three
 * children under the root in the order button, status bar, text, and throws a NullPointerException
 * naming the first one absent; when all exist, it casts the root to LinearLayout and returns the
 * binding.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class UpdateBaseActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvUpdateContentText;

  private UpdateBaseActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnUpdate,
      @NonNull View statusBar, @NonNull TextView tvUpdateContentText) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.statusBar = statusBar;
    this.tvUpdateContentText = tvUpdateContentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateBaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes are not turned into layout parameters,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateBaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.update_base_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateBaseActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_update;
      Button btnUpdate = (Button) ViewUtils.findChildViewById(id, rootView);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewUtils.findChildViewById(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_update_content_text;
      TextView tvUpdateContentText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvUpdateContentText == null) {
        break missingId;
      }

      return new UpdateBaseActivityBinding((LinearLayout) rootView, btnUpdate, statusBar,
          tvUpdateContentText);
    }
    // Reached only through a break; getResourceName turns the saved int id into its full resource
    // name, so the message shows the id string rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
