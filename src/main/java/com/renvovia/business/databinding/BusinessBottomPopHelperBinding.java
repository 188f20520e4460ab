/*
 * Binds a bottom pop-up layout: a LinearLayout root with a title, a description, an enable
 * TextView and a close ImageView. inflate builds it and hands the root to bind, which resolves
 * every child by id and throws naming the first one missing. The result keeps the views as final
 * fields for the caller.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

/**
 * Instances exist only after bind finds all four views, so the public fields are non-null.
 */
public final class BusinessBottomPopHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEnable;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private BusinessBottomPopHelperBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnEnable, @NonNull ImageView ivClose, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEnable = btnEnable;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessBottomPopHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static BusinessBottomPopHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root and not the parent, then attached manually
    // if asked.
    View root = inflater.inflate(R.layout.business_bottom_pop_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btnEnable, ivClose, tvDesc and tvTitle in that order; the first one not found ends
   * the search.
   */
  @NonNull
  public static BusinessBottomPopHelperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnEnable;
      // btnEnable is bound as a TextView, so the view with this id need not be a Button.
      TextView btnEnable = ViewUtils.findChildViewById(id, rootView);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewUtils.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewUtils.findChildViewById(id, rootView);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewUtils.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new BusinessBottomPopHelperBinding((LinearLayout) rootView, btnEnable, ivClose, tvDesc,
          tvTitle);
    }
    // The missing id is reported by its resource name for a readable exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
