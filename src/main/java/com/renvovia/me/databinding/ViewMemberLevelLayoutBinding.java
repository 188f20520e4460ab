/*
 * Binds an inflated member-level layout to final fields: a LinearLayout root holding two images,
 * three LinearLayout containers, a progress bar, a RelativeLayout and a text view. inflate builds
 * the tree from R.layout.view_member_level_layout and passes it to bind. bind resolves each child
 * by id in field order and constructs the binding only if none is missing. Otherwise it throws a
 * NullPointerException carrying the first missing id's resource name.
 */
package com.renvovia.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.me.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ViewMemberLevelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView igLastLevel;

  @NonNull
  public final ImageView igMemberLevel;

  @NonNull
  public final LinearLayout llLevelDot;

  @NonNull
  public final LinearLayout llLevelName;

  @NonNull
  public final LinearLayout llRootLevelDot;

  @NonNull
  public final ProgressBar progressBarLevel;

  @NonNull
  public final RelativeLayout rlRootLevelName;

  @NonNull
  public final TextView tvLastLevel;

  /**
   * Private so that each instance comes from bind, after all eight child lookups returned non-null
   * views.
   */
  private ViewMemberLevelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView igLastLevel, @NonNull ImageView igMemberLevel,
      @NonNull LinearLayout llLevelDot, @NonNull LinearLayout llLevelName,
      @NonNull LinearLayout llRootLevelDot, @NonNull ProgressBar progressBarLevel,
      @NonNull RelativeLayout rlRootLevelName, @NonNull TextView tvLastLevel) {
    this.rootView = rootView;
    this.igLastLevel = igLastLevel;
    this.igMemberLevel = igMemberLevel;
    this.llLevelDot = llLevelDot;
    this.llLevelName = llLevelName;
    this.llRootLevelDot = llRootLevelDot;
    this.progressBarLevel = progressBarLevel;
    this.rlRootLevelName = rlRootLevelName;
    this.tvLastLevel = tvLastLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberLevelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberLevelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the view is added explicitly afterwards. A true flag with a
    // null parent makes addView fail.
    View root = inflater.inflate(R.layout.view_member_level_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberLevelLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is set before every lookup so that after a break it holds the failing id. For example, if
    // progressBarLevel is absent, the five earlier views were found and id is
    // R.id.progress_bar_level when the block ends.
    missingId: {
      id = R.id.ig_last_level;
      ImageView igLastLevel = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (igLastLevel == null) {
        break missingId;
      }

      id = R.id.ig_member_level;
      ImageView igMemberLevel = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (igMemberLevel == null) {
        break missingId;
      }

      id = R.id.ll_level_dot;
      LinearLayout llLevelDot = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llLevelDot == null) {
        break missingId;
      }

      id = R.id.ll_level_name;
      LinearLayout llLevelName = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llLevelName == null) {
        break missingId;
      }

      id = R.id.ll_root_level_dot;
      LinearLayout llRootLevelDot = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llRootLevelDot == null) {
        break missingId;
      }

      id = R.id.progress_bar_level;
      ProgressBar progressBarLevel = (ProgressBar) ViewUtils.findChildViewById(id, rootView);
      if (progressBarLevel == null) {
        break missingId;
      }

      id = R.id.rl_root_level_name;
      RelativeLayout rlRootLevelName = (RelativeLayout) ViewUtils.findChildViewById(id, rootView);
      if (rlRootLevelName == null) {
        break missingId;
      }

      id = R.id.tv_last_level;
      TextView tvLastLevel = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvLastLevel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ViewMemberLevelLayoutBinding((LinearLayout) rootView, igLastLevel, igMemberLevel,
          llLevelDot, llLevelName, llRootLevelDot, progressBarLevel, rlRootLevelName, tvLastLevel);
    }
    // The resource name, rather than the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
