/*
 * Binds the diagnosis result layout: a container, a copy button, a JSON title and text view, and
 * an error icon with its text. inflate builds the view tree and hands it to bind. bind looks up
 * the six views in turn and either returns a fully populated instance or throws, naming the first
 * id it could not find. Every field is final and set once in the private constructor, so a binding
 * never changes which views it points to.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.user.R;

/**
 * Holds layout_diagnosis_result: the diagnosis result state.
 */
public final class LayoutDiagnosisResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout resultContainer;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView jsonTitle;

  @NonNull
  public final TextView jsonView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  private LayoutDiagnosisResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout resultContainer,
      @NonNull TextView copyButton,
      @NonNull TextView jsonTitle,
      @NonNull TextView jsonView,
      @NonNull ImageView errorIcon,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    this.resultContainer = resultContainer;
    this.copyButton = copyButton;
    this.jsonTitle = jsonTitle;
    this.jsonView = jsonView;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so bind always receives the layout's own
    // root and not the parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_diagnosis_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiagnosisResultBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break the message below names that view.
    // Lookups run in field order, so if both json_view and error_text are absent the message names
    // json_view.
    int id;
    missingId: {
      id = R.id.result_container;
      LinearLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.copy_button;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.json_title;
      TextView jsonTitle = ViewBindings.findChildViewById(rootView, id);
      if (jsonTitle == null) {
        break missingId;
      }

      id = R.id.json_view;
      TextView jsonView = ViewBindings.findChildViewById(rootView, id);
      if (jsonView == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with a ClassCastException instead of the missing-view error.
      return new LayoutDiagnosisResultBinding((LinearLayout) rootView, resultContainer, copyButton, jsonTitle, jsonView, errorIcon, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
