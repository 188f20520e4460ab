/*
 * Binds a free-text question block: a prompt TextView, a TextInputLayout and a TextInputEditText,
 * all under a LinearLayout root. inflate builds the view tree from
 * R.layout.kus_item_csat_text_question and passes it to bind. bind resolves the three children by
 * id in a fixed order, throwing a NullPointerException with the resource name of the first one
 * missing.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kustomer.ui.R;

import app.ui.util.ViewUtils;

public final class KusItemCsatTextQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A different view from feedback: this is the TextInputLayout container, while feedback is the
   * TextInputEditText that holds the editable text.
   */
  @NonNull
  public final TextInputLayout etTypeMessage;

  @NonNull
  public final TextInputEditText feedback;

  @NonNull
  public final TextView prompt;

  private KusItemCsatTextQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout etTypeMessage, @NonNull TextInputEditText feedback,
      @NonNull TextView prompt) {
    this.rootView = rootView;
    this.etTypeMessage = etTypeMessage;
    this.feedback = feedback;
    this.prompt = prompt;
  }

  // ViewBinding-compatibility: backing getter for interface ViewBinding
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemCsatTextQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemCsatTextQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is what bind receives. A requested attach is
    // done separately with addView.
    View root = inflater.inflate(R.layout.kus_item_csat_text_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemCsatTextQuestionBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // The order is etTypeMessage, feedback, prompt. For example, with feedback and prompt both
    // missing, the message names feedback.
    missingId: {
      id = R.id.etTypeMessage;
      TextInputLayout etTypeMessage = ViewUtils.findChildViewById(id, rootView);
      if (etTypeMessage == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextInputEditText feedback = ViewUtils.findChildViewById(id, rootView);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = ViewUtils.findChildViewById(id, rootView);
      if (prompt == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root is then cast to LinearLayout,
      // which throws ClassCastException for any other root type.
      return new KusItemCsatTextQuestionBinding((LinearLayout) rootView, etTypeMessage, feedback,
          prompt);
    }
    // Turns the stored id into its package:type/entry name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
