/*
 * Binds a video layout holding a cover ImageView and a media3 PlayerView, inflated directly into a
 * caller-supplied parent. inflate attaches the layout to the parent and binds from the parent, so
 * getRoot returns that parent, and bind throws unless both children are found.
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

public final class UiComponentUucVideoViewBinding implements ViewBinding {
    private final View rootView;
    public final ImageView playerCover;
    public final PlayerView playerView;

    private UiComponentUucVideoViewBinding(View view, ImageView imageView, PlayerView playerView) {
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
     * player_cover is looked up before player_view, so when both are missing the message names
     * player_cover; the given view itself is kept as root without any cast.
     */
    public static UiComponentUucVideoViewBinding bind(View view) {
        ImageView imageView = (ImageView) ViewUtils.findChildViewById(R.id.player_cover, view);
        if (imageView != null) {
            PlayerView playerView = (PlayerView) ViewUtils.findChildViewById(R.id.player_view, view);
            if (playerView != null) {
                return new UiComponentUucVideoViewBinding(view, imageView, playerView);
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.player_view)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.player_cover)));
        }
    }

    /**
     * A null parent is rejected up front because the views are added to it and later looked up
     * from it.
     */
    public static UiComponentUucVideoViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(R.layout.ui_component_uuc_video_view, viewGroup);
        return bind(viewGroup);
    }
}
