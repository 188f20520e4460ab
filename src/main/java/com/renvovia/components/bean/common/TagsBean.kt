/*
 * Holds a nullable list of TagBean entries, which may also be empty.
 */
package com.renvovia.components.bean.common

data class TagsBean(
    val tags:List<TagBean>?
)
