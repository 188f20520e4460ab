/*
 * View binding for the bottom select item layout, holding an icon and a text under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind, which finds both
 * children by id and throws if either is absent.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;

public final class BaseModuleBottomSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectItemIcon;

  @NonNull
  public final TextView selectItemText;

  /**
   * Private; bind is the only caller and supplies views it has already found.
   */
  private BaseModuleBottomSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectItemIcon, @NonNull TextView selectItemText) {
    this.rootView = rootView;
    this.selectItemIcon = selectItemIcon;
    this.selectItemText = selectItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseModuleBottomSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseModuleBottomSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_module_bottom_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseModuleBottomSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means the current id was not found; e.g. a missing text view
    // leaves id at select_item_text for the message below.
    missingId: {
      id = R.id.select_item_icon;
      ImageView selectItemIcon = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (selectItemIcon == null) {
        break missingId;
      }

      id = R.id.select_item_text;
      TextView selectItemText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (selectItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new BaseModuleBottomSelectItemBinding((ConstraintLayout) rootView, selectItemIcon,
          selectItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
