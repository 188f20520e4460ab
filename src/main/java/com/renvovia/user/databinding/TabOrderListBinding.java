/*
 * Gives typed access to a tab_order_list view tree: a text view and a badge image under a
 * LinearLayout root. inflate creates the tree and hands it to bind. bind looks up both children
 * and throws a NullPointerException naming whichever one it finds missing first.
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
 * Holds tab_order_list: one filter tab with its badge.
 */
public final class TabOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  /**
   * Always present once bound. bind neither reads nor changes its visibility, so showing or hiding
   * the badge is left to the caller.
   */
  @NonNull
  public final ImageView ivBadge;

  private TabOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText,
      @NonNull ImageView ivBadge) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.ivBadge = ivBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabOrderListBinding bind(@NonNull View rootView) {
    int id;
    // If tv_text is missing, the break happens with id equal to R.id.tv_text and iv_badge is not
    // looked up at all. The message then carries tv_text's resource name.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      return new TabOrderListBinding((LinearLayout) rootView, tvText, ivBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
