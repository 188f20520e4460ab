/*
 * Turns the view_basic_person_info_layout tree into an object with typed fields for three gender
 * CheckBoxes, their TextViews and row LinearLayouts, a BrandTipEditView, a RecyclerView and a
 * category title. inflate builds the tree and forwards its root to bind, which resolves thirteen
 * children by id in a fixed order and throws a NullPointerException naming the first that is
 * absent. The LinearLayout root fills two fields, rootView and llPersonInfo, so both refer to the
 * same view.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.user.R;
import com.renvovia.user.login.brand.view.BrandTipEditView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ViewBasicPersonInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbFemale;

  @NonNull
  public final CheckBox cbMale;

  @NonNull
  public final CheckBox cbOther;

  @NonNull
  public final BrandTipEditView edName;

  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llMale;

  @NonNull
  public final LinearLayout llOther;

  /**
   * Holds the same object as rootView and getRoot, since bind fills it from the root instead of a
   * lookup; changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout llPersonInfo;

  @NonNull
  public final RecyclerView recyclerViewCategoryPreference;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvOther;

  /**
   * Private, with every argument supplied by bind after its lookups succeed, so all fourteen
   * public fields are non-null once the object is built.
   */
  private ViewBasicPersonInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbFemale, @NonNull CheckBox cbMale, @NonNull CheckBox cbOther,
      @NonNull BrandTipEditView edName, @NonNull LinearLayout llFemale,
      @NonNull LinearLayout llGender, @NonNull LinearLayout llMale, @NonNull LinearLayout llOther,
      @NonNull LinearLayout llPersonInfo, @NonNull RecyclerView recyclerViewCategoryPreference,
      @NonNull TextView tvCategoryTitle, @NonNull TextView tvFemale, @NonNull TextView tvMale,
      @NonNull TextView tvOther) {
    this.rootView = rootView;
    this.cbFemale = cbFemale;
    this.cbMale = cbMale;
    this.cbOther = cbOther;
    this.edName = edName;
    this.llFemale = llFemale;
    this.llGender = llGender;
    this.llMale = llMale;
    this.llOther = llOther;
    this.llPersonInfo = llPersonInfo;
    this.recyclerViewCategoryPreference = recyclerViewCategoryPreference;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvOther = tvOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBasicPersonInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBasicPersonInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false keeps the returned view as the inflated LinearLayout rather
    // than the parent, which bind must receive; attaching happens in the next step and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.view_basic_person_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBasicPersonInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves the id of the first child not
    // found; with cb_female and cb_male present but cb_other absent, the message names cb_other
    // and no later id is checked.
    missingId: {
      id = R.id.cb_female;
      CheckBox cbFemale = (CheckBox) ViewUtils.findChildViewById(id, rootView);
      if (cbFemale == null) {
        break missingId;
      }

      id = R.id.cb_male;
      CheckBox cbMale = (CheckBox) ViewUtils.findChildViewById(id, rootView);
      if (cbMale == null) {
        break missingId;
      }

      id = R.id.cb_other;
      CheckBox cbOther = (CheckBox) ViewUtils.findChildViewById(id, rootView);
      if (cbOther == null) {
        break missingId;
      }

      id = R.id.ed_name;
      BrandTipEditView edName = (BrandTipEditView) ViewUtils.findChildViewById(id, rootView);
      if (edName == null) {
        break missingId;
      }

      id = R.id.ll_female;
      LinearLayout llFemale = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.ll_gender;
      LinearLayout llGender = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.ll_male;
      LinearLayout llMale = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llMale == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llOther == null) {
        break missingId;
      }

      // There is no lookup here, so this step cannot break the block; the root itself serves as
      // the person-info container, and a root that is not a LinearLayout fails on this cast with
      // ClassCastException before the remaining lookups run.
      LinearLayout llPersonInfo = (LinearLayout) rootView;

      id = R.id.recycler_view_category_preference;
      RecyclerView recyclerViewCategoryPreference = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerViewCategoryPreference == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvOther == null) {
        break missingId;
      }

      return new ViewBasicPersonInfoLayoutBinding((LinearLayout) rootView, cbFemale, cbMale, cbOther,
          edName, llFemale, llGender, llMale, llOther, llPersonInfo, recyclerViewCategoryPreference,
          tvCategoryTitle, tvFemale, tvMale, tvOther);
    }
    // getResourceName expands the saved numeric id into its package, type and entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
