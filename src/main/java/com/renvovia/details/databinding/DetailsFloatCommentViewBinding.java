/*
 * Binds the four children of the floating review layout from an inflated root. inflate creates the
 * layout under an optional parent without attaching it, adds it only when asked, and passes the
 * root to bind. bind checks each child in a fixed order and throws on the first that is null.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.util.c_2;
import com.renvovia.details.R;

/**
 * Binding for details_float_comment_view: one rolling review over the goods images (score, name, text, image).
 */
public final class DetailsFloatCommentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView floatCommentScoreText;

  @NonNull
  public final TextView floatCommentNameText;

  @NonNull
  public final TextView floatCommentContent;

  @NonNull
  public final ImageView floatCommentImage;

  private DetailsFloatCommentViewBinding(@NonNull LinearLayout rootView, @NonNull TextView floatCommentScoreText, @NonNull TextView floatCommentNameText, @NonNull TextView floatCommentContent, @NonNull ImageView floatCommentImage) {
    this.rootView = rootView;
    this.floatCommentScoreText = floatCommentScoreText;
    this.floatCommentNameText = floatCommentNameText;
    this.floatCommentContent = floatCommentContent;
    this.floatCommentImage = floatCommentImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsFloatCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsFloatCommentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the root's layout parameters come from parent while adding the
    // view is left to the next step.
    View root = inflater.inflate(R.layout.details_float_comment_view, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsFloatCommentViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // break missingId jumps past the return to the throw. Java keeps labels apart from variable
    // names, so the String below may share the name.
    missingId: {
      id = R.id.float_comment_score_text;
      TextView floatCommentScoreText = c_2.j(id, rootView);
      if (floatCommentScoreText == null) {
        break missingId;
      }

      id = R.id.float_comment_name_text;
      TextView floatCommentNameText = c_2.j(id, rootView);
      if (floatCommentNameText == null) {
        break missingId;
      }

      id = R.id.float_comment_content;
      TextView floatCommentContent = c_2.j(id, rootView);
      if (floatCommentContent == null) {
        break missingId;
      }

      id = R.id.float_comment_image;
      ImageView floatCommentImage = c_2.j(id, rootView);
      if (floatCommentImage == null) {
        break missingId;
      }

      // Reached only when all four are non-null; the cast fails if the root is not a LinearLayout.
      return new DetailsFloatCommentViewBinding((LinearLayout) rootView, floatCommentScoreText, floatCommentNameText, floatCommentContent, floatCommentImage);
    }
    // id still holds the last id assigned, which is the one whose result was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
