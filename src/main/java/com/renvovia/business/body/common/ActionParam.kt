/*
 * Wraps nullable nested params that pair a type name with an integer goods id.
 */
package com.renvovia.business.body.common

data class ActionParam(
    val params: InnerParams?
) {
    data class InnerParams(
        val typeName: String,
        val goodsId: Int,
    )
}
