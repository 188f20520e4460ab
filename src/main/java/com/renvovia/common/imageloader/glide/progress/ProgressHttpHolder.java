/*
 * Lazily created shared image HTTP config and OkHttpClient. Each is fetched from
 * ProgressOkHttpHolder.INSTANCE on the first getValue and reused by every later caller.
 */
package com.renvovia.common.imageloader.glide.progress;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ProgressHttpHolder {
    public static final Lazy httpConfig = LazyKt.lazy(ProgressOkHttpHolder.INSTANCE::getHttpConfig);
    public static final Lazy okHttpClient = LazyKt.lazy(ProgressOkHttpHolder.INSTANCE::getOkHttpClient);

    public static ProgressOkHttpHolder.ImageHttpConfig getHttpConfig() {
        return (ProgressOkHttpHolder.ImageHttpConfig) httpConfig.getValue();
    }
}
