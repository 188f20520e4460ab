/*
 * Links the start and end of a zoom animation to a SmoothZoomImageView by reading and writing the
 * view's fields directly. At start, if the view has a tag under renvovia_zoom_image_key, that tag
 * and the long-click listener are dropped. At end, the view's ZoomEndListener is called if one is
 * set, and a status of STATE_IN becomes STATE_NORMAL.
 */
package com.renvovia.zoomimage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ZoomAnimatorListener extends AnimatorListenerAdapter {
    public final SmoothZoomImageView view;

    public ZoomAnimatorListener(SmoothZoomImageView smoothZoomImageView) {
        this.view = smoothZoomImageView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SmoothZoomImageView zoomView = view;
        ZoomEndListener zoomEndListener = zoomView.onZoomEndListener;
        if (zoomEndListener != null) {
            zoomEndListener.onZoomEnd();
        }
        // The end listener runs before this check, so it still sees STATE_IN after a zoom-in. Any
        // other status stays unchanged.
        if (zoomView.status == SmoothZoomImageView.Status.STATE_IN) {
            zoomView.status = SmoothZoomImageView.Status.STATE_NORMAL;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        SmoothZoomImageView zoomView = view;
        // The long-click listener is removed only when the tag was set, so a view without the tag
        // keeps its listener.
        if (zoomView.getTag(R$id.renvovia_zoom_image_key) != null) {
            zoomView.setTag(R$id.renvovia_zoom_image_key, null);
            zoomView.setOnLongClickListener(null);
        }
    }
}
