package com.renvovia.dynamic.image.search.detection;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.renvovia.dynamic.image.search.bean.ImageSearchConfig;

import java.util.List;

/**
 * Each value is computed on first access and then reused.
 */
public abstract class DetectorConfigs {
    public static final Lazy<ImageSearchConfig> imageSearchConfig = LazyKt.lazy(ImageSearchConfigLoader.INSTANCE);
    public static final Lazy<List<? extends String>> filterCategories = LazyKt.lazy(FilterCategoriesProvider.INSTANCE);
}
