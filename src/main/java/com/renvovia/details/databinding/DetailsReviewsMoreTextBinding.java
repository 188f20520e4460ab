/*
 * Binds the details_reviews_more_text layout, a LinearLayout root with one required TextView, so
 * callers reach review_more_text through a field. The inflate overloads inflate the layout and
 * pass its root to bind. bind throws a NullPointerException naming review_more_text when that
 * child is absent.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class DetailsReviewsMoreTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reviewMoreText;

  private DetailsReviewsMoreTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reviewMoreText) {
    this.rootView = rootView;
    this.reviewMoreText = reviewMoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsReviewsMoreTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsReviewsMoreTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the LinearLayout root that bind casts. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.details_reviews_more_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout: the cast after a successful check throws ClassCastException
   * for any other type.
   */
  @NonNull
  public static DetailsReviewsMoreTextBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id.
    int id;
    missingId: {
      id = R.id.review_more_text;
      TextView reviewMoreText = c_2.j(id, rootView);
      if (reviewMoreText == null) {
        break missingId;
      }

      return new DetailsReviewsMoreTextBinding((LinearLayout) rootView, reviewMoreText);
    }
    // Only one id is checked, so id here is always review_more_text; its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
