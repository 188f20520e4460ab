/*
 * Holds the integer Android resource IDs of two dimension values used by the zoom image code.
 */
package com.renvovia.zoomimage;

public final class R$dimen {
    private R$dimen() {
    }

    public static final int renvovia_zoom_image_dimens_50_0_px = 2131166108;
    public static final int zoom_image_dimens_touch_slop = 2131166109;
}
