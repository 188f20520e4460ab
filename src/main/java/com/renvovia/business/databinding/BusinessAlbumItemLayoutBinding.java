/*
 * Binds one album row layout: a LinearLayout root with a cover ImageView, a title TextView and a
 * picture-count TextView. inflate builds the row and passes its root to bind, which resolves each
 * child by id and throws naming the first missing one. The binding keeps the found views as final
 * fields.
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
 * Instances exist only after bind has found all three views, so the fields are never null.
 */
public final class BusinessAlbumItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumPicCountTv;

  @NonNull
  public final ImageView albumPicIv;

  @NonNull
  public final TextView albumTitleTv;

  private BusinessAlbumItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView albumPicCountTv, @NonNull ImageView albumPicIv,
      @NonNull TextView albumTitleTv) {
    this.rootView = rootView;
    this.albumPicCountTv = albumPicCountTv;
    this.albumPicIv = albumPicIv;
    this.albumTitleTv = albumTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessAlbumItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row's root gets no layout params from a list container.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static BusinessAlbumItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row root; attaching first would return the
    // parent instead.
    View root = inflater.inflate(R.layout.business_album_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves album_pic_count_tv, album_pic_iv and album_title_tv in that order; the id left in id
   * is the first one missing.
   */
  @NonNull
  public static BusinessAlbumItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.album_pic_count_tv;
      TextView albumPicCountTv = ViewUtils.findChildViewById(id, rootView);
      if (albumPicCountTv == null) {
        break missingId;
      }

      id = R.id.album_pic_iv;
      ImageView albumPicIv = ViewUtils.findChildViewById(id, rootView);
      if (albumPicIv == null) {
        break missingId;
      }

      id = R.id.album_title_tv;
      TextView albumTitleTv = ViewUtils.findChildViewById(id, rootView);
      if (albumTitleTv == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new BusinessAlbumItemLayoutBinding((LinearLayout) rootView, albumPicCountTv,
          albumPicIv, albumTitleTv);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
