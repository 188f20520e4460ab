/*
 * Callback that ZoomAnimatorListener calls when a zoom animation ends.
 */
package com.renvovia.zoomimage;

public interface ZoomEndListener {
    void onZoomEnd();
}
