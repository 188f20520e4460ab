/*
 * Supplies the configured image-search filter categories, or an empty list when no config is
 * loaded.
 */
package com.renvovia.dynamic.image.search.detection

internal object FilterCategoriesProvider : () -> List<String> {
    override fun invoke(): List<String> {
        return DetectorConfigs.imageSearchConfig.value?.filterCategories ?: emptyList()
    }
}
