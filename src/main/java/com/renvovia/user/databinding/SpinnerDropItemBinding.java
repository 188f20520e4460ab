/*
 * Wraps one spinner_drop_item view tree, giving typed access to its logo image, content text and
 * divider view. inflate builds the tree and calls bind. bind fetches the three children in order
 * and either returns a complete binding or throws a NullPointerException naming the first missing
 * id.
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
 * Holds spinner_drop_item: one row of an account drop-down.
 */
public final class SpinnerDropItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvContent;

  /**
   * Kept as a plain View, so bind accepts any view type under divider_line.
   */
  @NonNull
  public final View dividerLine;

  private SpinnerDropItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLogo,
      @NonNull TextView tvContent,
      @NonNull View dividerLine) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.tvContent = tvContent;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the row is added to parent right after inflation and before bind
   * runs. A bind failure therefore still leaves the row attached.
   */
  @NonNull
  public static SpinnerDropItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_drop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. Breaking out skips the constructor and reaches the throw
    // with that id, so the error always names the first of the three views that is absent.
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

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

      return new SpinnerDropItemBinding((LinearLayout) rootView, imgLogo, tvContent, dividerLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
