package com.renvovia.zoomimage;

public interface ZoomDismissListener {
    /**
     * Called when the zoomed image is dismissed (such as by a swipe away).
     */
    void onDismiss();
}
