/*
 * Holds the integer ID that ZoomAnimatorListener uses as a view tag key.
 */
package com.renvovia.zoomimage;

public final class R$id {
    private R$id() {
    }

    public static final int renvovia_zoom_image_key = 2131363993;
}
