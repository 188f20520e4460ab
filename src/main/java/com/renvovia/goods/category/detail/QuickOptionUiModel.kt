/*
 * Pairs a quick filter option with a mutable selection flag that starts unselected.
 */
package com.renvovia.goods.category.detail

import com.renvovia.android.domain.goods.dto.QuickOption

data class QuickOptionUiModel(
    val quickOption: QuickOption,
    var selected: Boolean = false
)
