/*
 * Binds a photo picker layout that is inflated directly into a caller's container, using that
 * container as the root. It resolves seventeen required child views: five LinearLayouts, seven
 * TextViews, four ImageViews and one RecyclerView. inflate attaches the layout's views to parent
 * and then calls bind on parent, so every lookup searches from the container. bind checks the ids
 * in a fixed order and throws on the first one absent. A returned binding therefore never has a
 * null field, and a layout edit that drops or renames any of these ids surfaces at bind time.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.business.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class BusinessPhotoPickerLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout albumAccessContentLayout;

  @NonNull
  public final TextView albumAccessContentTv;

  @NonNull
  public final ImageView albumAccessIcon;

  @NonNull
  public final TextView albumAccessTitleTv;

  @NonNull
  public final ImageView albumSortArrowIv;

  @NonNull
  public final LinearLayout albumSortLayout;

  @NonNull
  public final TextView albumSortTv;

  @NonNull
  public final TextView allowAlbumTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView foldStateArrowIv;

  @NonNull
  public final LinearLayout foldStateLayout;

  @NonNull
  public final TextView foldStateTv;

  @NonNull
  public final TextView mediaCountTv;

  @NonNull
  public final RecyclerView pictureListRv;

  @NonNull
  public final LinearLayout sendMediaLayout;

  @NonNull
  public final TextView sendTv;

  /**
   * Typed as View because it is the view bind was given, which after inflate is the caller's
   * parent rather than a view from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Parameter order matches both the field order and the argument order in bind, and all three are
   * alphabetical by field name. A new view has to be slotted into all three places consistently.
   */
  private BusinessPhotoPickerLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout albumAccessContentLayout, @NonNull TextView albumAccessContentTv,
      @NonNull ImageView albumAccessIcon, @NonNull TextView albumAccessTitleTv,
      @NonNull ImageView albumSortArrowIv, @NonNull LinearLayout albumSortLayout,
      @NonNull TextView albumSortTv, @NonNull TextView allowAlbumTv, @NonNull ImageView closeIv,
      @NonNull LinearLayout contentLayout, @NonNull ImageView foldStateArrowIv,
      @NonNull LinearLayout foldStateLayout, @NonNull TextView foldStateTv,
      @NonNull TextView mediaCountTv, @NonNull RecyclerView pictureListRv,
      @NonNull LinearLayout sendMediaLayout, @NonNull TextView sendTv) {
    this.rootView = rootView;
    this.albumAccessContentLayout = albumAccessContentLayout;
    this.albumAccessContentTv = albumAccessContentTv;
    this.albumAccessIcon = albumAccessIcon;
    this.albumAccessTitleTv = albumAccessTitleTv;
    this.albumSortArrowIv = albumSortArrowIv;
    this.albumSortLayout = albumSortLayout;
    this.albumSortTv = albumSortTv;
    this.allowAlbumTv = allowAlbumTv;
    this.closeIv = closeIv;
    this.contentLayout = contentLayout;
    this.foldStateArrowIv = foldStateArrowIv;
    this.foldStateLayout = foldStateLayout;
    this.foldStateTv = foldStateTv;
    this.mediaCountTv = mediaCountTv;
    this.pictureListRv = pictureListRv;
    this.sendMediaLayout = sendMediaLayout;
    this.sendTv = sendTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessPhotoPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws with the message parent when none is given, so nothing is inflated into a missing
    // container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the layout's views under parent. bind
    // then runs against parent itself, not against an inflated top view.
    inflater.inflate(R.layout.business_photo_picker_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BusinessPhotoPickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id carries the last attempted id out of the block, so after a break it names the view that
    // was not found.
    missingId: {
      id = R.id.album_access_content_layout;
      LinearLayout albumAccessContentLayout = ViewUtils.findChildViewById(id, rootView);
      if (albumAccessContentLayout == null) {
        break missingId;
      }

      id = R.id.album_access_content_tv;
      TextView albumAccessContentTv = ViewUtils.findChildViewById(id, rootView);
      if (albumAccessContentTv == null) {
        break missingId;
      }

      id = R.id.album_access_icon;
      ImageView albumAccessIcon = ViewUtils.findChildViewById(id, rootView);
      if (albumAccessIcon == null) {
        break missingId;
      }

      id = R.id.album_access_title_tv;
      TextView albumAccessTitleTv = ViewUtils.findChildViewById(id, rootView);
      if (albumAccessTitleTv == null) {
        break missingId;
      }

      id = R.id.album_sort_arrow_iv;
      ImageView albumSortArrowIv = ViewUtils.findChildViewById(id, rootView);
      if (albumSortArrowIv == null) {
        break missingId;
      }

      id = R.id.album_sort_layout;
      LinearLayout albumSortLayout = ViewUtils.findChildViewById(id, rootView);
      if (albumSortLayout == null) {
        break missingId;
      }

      id = R.id.album_sort_tv;
      TextView albumSortTv = ViewUtils.findChildViewById(id, rootView);
      if (albumSortTv == null) {
        break missingId;
      }

      id = R.id.allow_album_tv;
      TextView allowAlbumTv = ViewUtils.findChildViewById(id, rootView);
      if (allowAlbumTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewUtils.findChildViewById(id, rootView);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewUtils.findChildViewById(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fold_state_arrow_iv;
      ImageView foldStateArrowIv = ViewUtils.findChildViewById(id, rootView);
      if (foldStateArrowIv == null) {
        break missingId;
      }

      id = R.id.fold_state_layout;
      LinearLayout foldStateLayout = ViewUtils.findChildViewById(id, rootView);
      if (foldStateLayout == null) {
        break missingId;
      }

      id = R.id.fold_state_tv;
      TextView foldStateTv = ViewUtils.findChildViewById(id, rootView);
      if (foldStateTv == null) {
        break missingId;
      }

      id = R.id.media_count_tv;
      TextView mediaCountTv = ViewUtils.findChildViewById(id, rootView);
      if (mediaCountTv == null) {
        break missingId;
      }

      id = R.id.picture_list_rv;
      // The list is looked up like any other child; the binding sets no adapter or layout manager
      // on it.
      RecyclerView pictureListRv = ViewUtils.findChildViewById(id, rootView);
      if (pictureListRv == null) {
        break missingId;
      }

      id = R.id.send_media_layout;
      LinearLayout sendMediaLayout = ViewUtils.findChildViewById(id, rootView);
      if (sendMediaLayout == null) {
        break missingId;
      }

      id = R.id.send_tv;
      TextView sendTv = ViewUtils.findChildViewById(id, rootView);
      if (sendTv == null) {
        break missingId;
      }

      // Seventeen arguments are passed by position and several share a type, so swapping two
      // TextViews here would still compile while binding the wrong views. Keep this list in field
      // order.
      return new BusinessPhotoPickerLayoutBinding(rootView, albumAccessContentLayout,
          albumAccessContentTv, albumAccessIcon, albumAccessTitleTv, albumSortArrowIv,
          albumSortLayout, albumSortTv, allowAlbumTv, closeIv, contentLayout, foldStateArrowIv,
          foldStateLayout, foldStateTv, mediaCountTv, pictureListRv, sendMediaLayout, sendTv);
    }
    // Example: if send_tv alone is absent, sixteen lookups pass, the last breaks, and the message
    // ends with id/send_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
