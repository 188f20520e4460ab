package com.renvovia.components.order.preview

/**
 * Item-click listener of a payment sub-option list; holds the area whose options it toggles.
 */
class SubOptionItemClickListener(@JvmField val holder: OrderPreviewMoreUpiIArea)
