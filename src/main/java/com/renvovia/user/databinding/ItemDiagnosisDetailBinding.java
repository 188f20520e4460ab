/*
 * Binds one detail line of a diagnosis card. bind finds three required TextViews below the root,
 * the status dot, the label and the value, in that order. It returns a binding holding them or
 * throws naming the first missing id.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.user.R;

/**
 * Holds item_diagnosis_detail: one detail line of a diagnosis card.
 */
public final class ItemDiagnosisDetailBinding implements ViewBinding {
  /**
   * bind casts the line's view to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusDot;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private ItemDiagnosisDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statusDot,
      @NonNull TextView labelText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.statusDot = statusDot;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagnosisDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagnosisDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the line itself. When attachToParent is true the line is
    // added next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diagnosis_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagnosisDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the return.
    missingId: {
      id = R.id.status_dot;
      TextView statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      // Example: if value_text is missing, id is R.id.value_text at the break and the message
      // names it.
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ItemDiagnosisDetailBinding((LinearLayout) rootView, statusDot, labelText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time so a missing view is reported before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
