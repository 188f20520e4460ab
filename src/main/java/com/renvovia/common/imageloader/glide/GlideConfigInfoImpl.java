package com.renvovia.common.imageloader.glide;

/**
 * Options of a Glide image load: how the image is scaled into its view and what the disk cache
 * keeps.
 */
public class GlideConfigInfoImpl {

    public enum ScaleType {
        CenterCrop,
        CenterInside,
        FitCenter
    }

    /** Mirrors Glide's DiskCacheStrategy values. */
    public enum DiskCacheStrategy {
        All,
        NONE,
        RESOURCE,
        DATA,
        AUTOMATIC
    }
}
