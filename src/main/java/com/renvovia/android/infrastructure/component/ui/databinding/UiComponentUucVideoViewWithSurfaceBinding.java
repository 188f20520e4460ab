/*
 * Binds a layout with a cover ImageView and a media3 PlayerView, the same shape as the plain
 * video-view binding but inflated from the with-surface layout. inflate attaches that layout to a
 * required parent and binds from the parent, so getRoot returns the parent, and bind fails unless
 * both children resolve.
 */
package com.renvovia.android.infrastructure.component.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

import com.renvovia.android.infrastructure.component.ui.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class UiComponentUucVideoViewWithSurfaceBinding implements ViewBinding {
    private final View rootView;
    public final ImageView playerCover;
    public final PlayerView playerView;

    private UiComponentUucVideoViewWithSurfaceBinding(View view, ImageView imageView, PlayerView playerView) {
        this.rootView = view;
        this.playerCover = imageView;
        this.playerView = playerView;
    }

    // ViewBindingHolder 要求实现的方法
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The cover is resolved first, so its id is the one reported when both are missing; the root
     * is stored uncast as a View.
     */
    public static UiComponentUucVideoViewWithSurfaceBinding bind(View view) {
        ImageView imageView = (ImageView) ViewUtils.findChildViewById(R.id.player_cover, view);
        if (imageView != null) {
            PlayerView playerView = (PlayerView) ViewUtils.findChildViewById(R.id.player_view, view);
            if (playerView != null) {
                return new UiComponentUucVideoViewWithSurfaceBinding(view, imageView, playerView);
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.player_view)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.player_cover)));
        }
    }

    /**
     * A null parent is rejected because the layout is attached to it and the children are then
     * found from it.
     */
    public static UiComponentUucVideoViewWithSurfaceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(R.layout.ui_component_uuc_video_view_with_surface, viewGroup);
        return bind(viewGroup);
    }
}
