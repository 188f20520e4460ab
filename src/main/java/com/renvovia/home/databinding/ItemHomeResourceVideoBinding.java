/*
 * Wraps the views of the item_home_resource_video layout, which is a ConstraintLayout root holding
 * a title TextView and a UucVideoView. bind looks up each child by id and throws a
 * NullPointerException naming the first one it cannot find. inflate builds the layout, adds it to
 * a parent if asked, and then hands it to bind.
 */
package com.renvovia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView;
import com.renvovia.home.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class ItemHomeResourceVideoBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final TextView title;

   @NonNull
   public final UucVideoView videoView;

   private ItemHomeResourceVideoBinding(@NonNull ConstraintLayout rootView1,
        @NonNull TextView title, @NonNull UucVideoView videoView) {
      this.rootView = rootView1;
      this.title = title;
      this.videoView = videoView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ItemHomeResourceVideoBinding bind(@NonNull View rootView) {
      // Leaving the block means a required view is missing; id holds the one that failed.
      int id;
      // Example: if title is found but video_view is not, id is already R.id.video_view, so the
      // break leads to an exception that names video_view.
      missingId: {
        id = R.id.title;
        TextView title = ViewUtils.findChildViewById(id, rootView);
        if (title != null) {
          id = R.id.video_view;
          UucVideoView videoView = ViewUtils.findChildViewById(id, rootView);
          if (videoView != null) {
            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ItemHomeResourceVideoBinding((ConstraintLayout) rootView, title, videoView);
          }
        }
        break missingId;
      }
      String missingResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

   @NonNull
   public static ItemHomeResourceVideoBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

   @NonNull
   public static ItemHomeResourceVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed so the inflater can build matching LayoutParams, but attachToRoot
      // stays false so that the inflated root, not the parent, is returned and bound.
      View root = inflater.inflate(R.layout.item_home_resource_video, parent, false);
      if (attachToParent) {
        // parent must be non-null whenever attachToParent is true.
        parent.addView(root);
      }
      return bind(root);
    }
}
