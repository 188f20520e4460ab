/*
 * Binds one suggested-email row: a text view and a divider under a LinearLayout root. inflate
 * builds the row and passes its root to bind. bind returns both views or throws, naming whichever
 * id it could not find first.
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
 * Holds email_recommend_drop_item: one suggested email row.
 */
public final class EmailRecommendDropItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the row's text view, found by the id tv_content.
   */
  @NonNull
  public final TextView tvContent;

  /**
   * Declared as a plain View, so any view class under divider_line satisfies bind.
   */
  @NonNull
  public final View dividerLine;

  private EmailRecommendDropItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent,
      @NonNull View dividerLine) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailRecommendDropItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row gets no layout params from a parent, and the one it is later
    // added to supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailRecommendDropItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling this with a parent and false gives the row the parent's layout params without adding
    // it, which leaves attaching to the caller.
    View root = inflater.inflate(R.layout.email_recommend_drop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailRecommendDropItemBinding bind(@NonNull View rootView) {
    int id;
    // Two checks in a fixed order. If both views are missing, tv_content is reported because it is
    // checked first.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after both lookups succeed.
      return new EmailRecommendDropItemBinding((LinearLayout) rootView, tvContent, dividerLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed text plus the full resource name of the missing id, for example
    // ending in id/divider_line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
