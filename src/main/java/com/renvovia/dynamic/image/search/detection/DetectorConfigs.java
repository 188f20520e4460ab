package com.renvovia.dynamic.image.search.detection;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Each value is computed on first access and then reused.
 */
public abstract class DetectorConfigs {
    public static final Lazy imageSearchConfig = LazyKt.lazy(DetectorConfig$imageSearchConfig$2.INSTANCE);
    public static final Lazy filterCategories = LazyKt.lazy(DetectorConfig$filterCategories$2.INSTANCE);
}
