/*
 * Carries one non-null integer item count as an immutable value.
 */
package com.renvovia.business.body.cart

data class BagCountResponseBody(
    val itemCount: Int
)
