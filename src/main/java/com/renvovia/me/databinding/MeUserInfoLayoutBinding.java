/*
 * Wraps an inflated user-info layout whose root is a LinearLayout and exposes eleven of its child
 * views as final fields. Either inflate method builds the view tree from
 * R.layout.me_user_info_layout and hands it to bind, which looks up every child by id and only
 * calls the private constructor when all of them are found. Otherwise bind throws a
 * NullPointerException naming the first id it could not find. Callers then reach the views through
 * the fields and the root through getRoot.
 */
package com.renvovia.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.business.widget.RenvoviaCircleImageView;
import com.renvovia.me.R;
import com.renvovia.user.login.brand.view.MeLevelInfoView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class MeUserInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView igCommonBanner;

  @NonNull
  public final RenvoviaCircleImageView ivLoginAvatar;

  @NonNull
  public final RenvoviaCircleImageView ivUnloginAvatar;

  @NonNull
  public final MeLevelInfoView levelInfoView;

  @NonNull
  public final LinearLayout llLoginArea;

  @NonNull
  public final LinearLayout llLoginStatus;

  @NonNull
  public final LinearLayout llUnLoginStatus;

  @NonNull
  public final TextView tvLoginSubTitle;

  @NonNull
  public final TextView tvLoginText;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNickNameText;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private MeUserInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView igCommonBanner,
      @NonNull RenvoviaCircleImageView ivLoginAvatar,
      @NonNull RenvoviaCircleImageView ivUnloginAvatar, @NonNull MeLevelInfoView levelInfoView,
      @NonNull LinearLayout llLoginArea, @NonNull LinearLayout llLoginStatus,
      @NonNull LinearLayout llUnLoginStatus, @NonNull TextView tvLoginSubTitle,
      @NonNull TextView tvLoginText, @NonNull TextView tvNickName,
      @NonNull TextView tvNickNameText) {
    this.rootView = rootView;
    this.igCommonBanner = igCommonBanner;
    this.ivLoginAvatar = ivLoginAvatar;
    this.ivUnloginAvatar = ivUnloginAvatar;
    this.levelInfoView = levelInfoView;
    this.llLoginArea = llLoginArea;
    this.llLoginStatus = llLoginStatus;
    this.llUnLoginStatus = llUnLoginStatus;
    this.tvLoginSubTitle = tvLoginSubTitle;
    this.tvLoginText = tvLoginText;
    this.tvNickName = tvNickName;
    this.tvNickNameText = tvNickNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeUserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeUserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but attaching is
    // left to the next step. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.me_user_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeUserInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in field order, and id is reassigned before each one so that after a break it
    // holds the id that failed. For example, if igCommonBanner and ivLoginAvatar are found but
    // ivUnloginAvatar is not, id ends as R.id.iv_unlogin_avatar.
    missingId: {
      id = R.id.ig_common_banner;
      ImageView igCommonBanner = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (igCommonBanner == null) {
        break missingId;
      }

      id = R.id.iv_login_avatar;
      RenvoviaCircleImageView ivLoginAvatar = (RenvoviaCircleImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivLoginAvatar == null) {
        break missingId;
      }

      id = R.id.iv_unlogin_avatar;
      RenvoviaCircleImageView ivUnloginAvatar = (RenvoviaCircleImageView) ViewUtils.findChildViewById(id, rootView);
      if (ivUnloginAvatar == null) {
        break missingId;
      }

      id = R.id.level_info_view;
      MeLevelInfoView levelInfoView = (MeLevelInfoView) ViewUtils.findChildViewById(id, rootView);
      if (levelInfoView == null) {
        break missingId;
      }

      id = R.id.ll_login_area;
      LinearLayout llLoginArea = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llLoginArea == null) {
        break missingId;
      }

      id = R.id.ll_login_status;
      LinearLayout llLoginStatus = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llLoginStatus == null) {
        break missingId;
      }

      id = R.id.ll_un_login_status;
      LinearLayout llUnLoginStatus = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
      if (llUnLoginStatus == null) {
        break missingId;
      }

      id = R.id.tv_login_sub_title;
      TextView tvLoginSubTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvLoginSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_login_text;
      TextView tvLoginText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvLoginText == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_nick_name_text;
      TextView tvNickNameText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (tvNickNameText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so each view passed here is non-null.
      return new MeUserInfoLayoutBinding((LinearLayout) rootView, igCommonBanner, ivLoginAvatar,
          ivUnloginAvatar, levelInfoView, llLoginArea, llLoginStatus, llUnLoginStatus,
          tvLoginSubTitle, tvLoginText, tvNickName, tvNickNameText);
    }
    // Turns the numeric id into its resource name, so the message names the view by a name ending
    // in its id, such as tv_nick_name, rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
