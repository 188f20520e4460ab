/*
 * Holds typed references to the item_home_module_count_down views: the root, a subtitle text and a
 * count-down view. bind finds subtitle and then text under the root, stops at the first missing
 * one, and only then constructs the binding.
 */
package com.renvovia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.ui.widget.UucCountDownView;
import com.renvovia.home.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ItemHomeModuleCountDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child view: bind assigns the root itself here, so moduleBackground and getRoot() are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout moduleBackground;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final UucCountDownView text;

  private ItemHomeModuleCountDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout moduleBackground, @NonNull TextView subtitle,
      @NonNull UucCountDownView text) {
    this.rootView = rootView;
    this.moduleBackground = moduleBackground;
    this.subtitle = subtitle;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModuleCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModuleCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The explicit addView below runs only for attachToParent, and then
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_module_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModuleCountDownBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      ConstraintLayout moduleBackground = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (subtitle == null) {
        break missingId;
      }

      // If subtitle was found but text is missing, id holds the text id when the break jumps to
      // the error.
      id = R.id.text;
      UucCountDownView text = (UucCountDownView) ViewUtils.findChildViewById(id, rootView);
      if (text == null) {
        break missingId;
      }

      return new ItemHomeModuleCountDownBinding((ConstraintLayout) rootView, moduleBackground,
          subtitle, text);
    }
    // getResourceName turns the int id into a readable name, such as com.renvovia.home:id/text,
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
