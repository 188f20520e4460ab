package com.renvovia.dynamic.image.search.detection;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import com.renvovia.dynamic.image.search.bean.ImageSearchConfig;

import java.util.List;

/**
 * Each value is computed on access until the remote config has given the image search config, and
 * then reused.
 */
public abstract class DetectorConfigs {
    public static final Lazy<ImageSearchConfig> imageSearchConfig = new ConfigLazy<>(ImageSearchConfigLoader.INSTANCE);
    public static final Lazy<List<? extends String>> filterCategories = new ConfigLazy<>(FilterCategoriesProvider.INSTANCE);

    private static final class ConfigLazy<T> implements Lazy<T> {
        private final Function0<? extends T> initializer;
        private volatile T value;
        private volatile boolean initialized;

        ConfigLazy(Function0<? extends T> initializer) {
            this.initializer = initializer;
        }

        @Override
        public T getValue() {
            if (!initialized) {
                value = initializer.invoke();
                // The loader gives null while the remote config has no image search config yet.
                initialized = this == imageSearchConfig ? value != null : imageSearchConfig.isInitialized();
            }
            return value;
        }

        @Override
        public boolean isInitialized() {
            return initialized;
        }
    }
}
