package com.renvovia.components.adapter

/**
 * The value ids of a SKU group id of the form "colorValueId_sizeValueId", in order; parts that
 * are not numbers are left out, and a null id gives an empty list.
 */
fun splitSkuGroupIdToArray(skuGroupValueId: String?): List<Int> =
    skuGroupValueId?.split("_")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
