/*
 * View binding for activity_video_player, with a ConstraintLayout root, a close ImageView and a
 * SimpleVideoView. bind requires both children and throws naming the first absent id; the inflate
 * methods produce the view and delegate to bind.
 */
package com.renvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvovia.R;
import com.renvovia.business.widget.media.SimpleVideoView;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class ActivityVideoPlayerBinding implements ViewBinding {
    public final ImageView closeButton;
    private final ConstraintLayout rootView;
    public final SimpleVideoView videoView;

    private ActivityVideoPlayerBinding(ConstraintLayout constraintLayout, ImageView imageView, SimpleVideoView simpleVideoView) {
        this.rootView = constraintLayout;
        this.closeButton = imageView;
        this.videoView = simpleVideoView;
    }

    public static ActivityVideoPlayerBinding bind(View view) {
        // closeButton is checked first, so if both children are absent the exception names
        // closeButton.
        int i2 = R.id.closeButton;
        ImageView imageView = (ImageView) ViewUtils.findChildViewById(i2, view);
        if (imageView != null) {
            i2 = R.id.videoView;
            SimpleVideoView simpleVideoView = (SimpleVideoView) ViewUtils.findChildViewById(i2, view);
            if (simpleVideoView != null) {
                // Casting the given view to ConstraintLayout means a different root type throws
                // ClassCastException rather than the missing-view error.
                return new ActivityVideoPlayerBinding((ConstraintLayout) view, imageView, simpleVideoView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityVideoPlayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches. When z is true the view is added to viewGroup afterwards, which
     * requires viewGroup to be non-null.
     */
    public static ActivityVideoPlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_video_player, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // binding.ViewBindingHolder
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
