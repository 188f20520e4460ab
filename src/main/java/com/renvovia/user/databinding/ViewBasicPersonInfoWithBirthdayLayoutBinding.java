/*
 * Binds the view_basic_person_info_with_birthday_layout tree, exposing a BrandBasicPersonInfoView
 * and a BrandBirthdayView along with the root LinearLayout. inflate creates the tree without
 * attaching it to the parent, optionally adds it, and passes the root to bind. bind finds the two
 * custom views by id, fills llPersonInfoWithBirthday from the root itself, and throws naming
 * whichever id was first not found.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.user.R;
import com.renvovia.user.login.brand.view.BrandBasicPersonInfoView;
import com.renvovia.user.login.brand.view.BrandBirthdayView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ViewBasicPersonInfoWithBirthdayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandBasicPersonInfoView basicPersonInfoView;

  /**
   * Same object as rootView, so getRoot and this field refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout llPersonInfoWithBirthday;

  @NonNull
  public final BrandBirthdayView viewBirthday;

  private ViewBasicPersonInfoWithBirthdayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BrandBasicPersonInfoView basicPersonInfoView,
      @NonNull LinearLayout llPersonInfoWithBirthday, @NonNull BrandBirthdayView viewBirthday) {
    this.rootView = rootView;
    this.basicPersonInfoView = basicPersonInfoView;
    this.llPersonInfoWithBirthday = llPersonInfoWithBirthday;
    this.viewBirthday = viewBirthday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBasicPersonInfoWithBirthdayLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBasicPersonInfoWithBirthdayLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_basic_person_info_with_birthday_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBasicPersonInfoWithBirthdayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is fixed: the basic info view is checked first, so if both children are absent the
    // message names basic_person_info_view.
    missingId: {
      id = R.id.basic_person_info_view;
      BrandBasicPersonInfoView basicPersonInfoView = (BrandBasicPersonInfoView) ViewUtils.findChildViewById(id, rootView);
      if (basicPersonInfoView == null) {
        break missingId;
      }

      // The cast happens before the birthday lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when view_birthday exists; this step never breaks the block.
      LinearLayout llPersonInfoWithBirthday = (LinearLayout) rootView;

      id = R.id.view_birthday;
      BrandBirthdayView viewBirthday = (BrandBirthdayView) ViewUtils.findChildViewById(id, rootView);
      if (viewBirthday == null) {
        break missingId;
      }

      return new ViewBasicPersonInfoWithBirthdayLayoutBinding((LinearLayout) rootView,
          basicPersonInfoView, llPersonInfoWithBirthday, viewBirthday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
