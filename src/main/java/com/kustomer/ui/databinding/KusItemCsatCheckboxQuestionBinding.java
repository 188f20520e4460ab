/*
 * Binds a checkbox-style question block: a prompt TextView and a RecyclerView of options under a
 * LinearLayout root. inflate creates it from R.layout.kus_item_csat_checkbox_question and
 * delegates to bind. bind requires both children and reports the first missing one by resource
 * name in a NullPointerException.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kustomer.ui.R;

import app.ui.util.ViewUtils;

public final class KusItemCsatCheckboxQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView prompt;

  /**
   * Container for the option rows. This binding only holds the reference and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView rvOptions;

  private KusItemCsatCheckboxQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView prompt, @NonNull RecyclerView rvOptions) {
    this.rootView = rootView;
    this.prompt = prompt;
    this.rvOptions = rvOptions;
  }

  // ViewBinding-compatibility: backing getter for interface ViewBinding
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemCsatCheckboxQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemCsatCheckboxQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the LinearLayout itself. addView below
    // attaches it when the caller asks.
    View root = inflater.inflate(R.layout.kus_item_csat_checkbox_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemCsatCheckboxQuestionBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // prompt is checked before rv_options, so a layout missing both reports prompt.
    missingId: {
      id = R.id.prompt;
      TextView prompt = ViewUtils.findChildViewById(id, rootView);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView rvOptions = ViewUtils.findChildViewById(id, rootView);
      if (rvOptions == null) {
        break missingId;
      }

      // Casts the root only after both lookups succeed. A root that is not a LinearLayout then
      // fails with ClassCastException rather than the missing-view message.
      return new KusItemCsatCheckboxQuestionBinding((LinearLayout) rootView, prompt, rvOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
