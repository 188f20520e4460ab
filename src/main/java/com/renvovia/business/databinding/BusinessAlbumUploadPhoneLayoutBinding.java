/*
 * Binds a small layout with a single add-photo TextView inside a LinearLayout root. inflate
 * creates it and passes the root to bind, which finds tv_add_photo by id and throws naming it if
 * absent.
 */
package com.renvovia.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvovia.business.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

/**
 * Created only through bind, so tvAddPhoto is never null.
 */
public final class BusinessAlbumUploadPhoneLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddPhoto;

  private BusinessAlbumUploadPhoneLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddPhoto) {
    this.rootView = rootView;
    this.tvAddPhoto = tvAddPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessAlbumUploadPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static BusinessAlbumUploadPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.business_album_upload_phone_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one view is checked, so tv_add_photo is the only id that can appear in the error.
   */
  @NonNull
  public static BusinessAlbumUploadPhoneLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_add_photo;
      TextView tvAddPhoto = ViewUtils.findChildViewById(id, rootView);
      if (tvAddPhoto == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new BusinessAlbumUploadPhoneLayoutBinding((LinearLayout) rootView, tvAddPhoto);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
