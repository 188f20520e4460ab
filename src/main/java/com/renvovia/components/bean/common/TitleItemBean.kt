/*
 * Holds a nullable list of TitleInfo entries for one title item.
 */
package com.renvovia.components.bean.common

data class TitleItemBean(
    val title:List<TitleInfo>?
)
