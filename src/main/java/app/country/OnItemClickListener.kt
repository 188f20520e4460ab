package app.country

/**
 * Called with the position and the item of a tapped country row.
 */
interface OnItemClickListener {
    fun onItemClickListener(position: Int, obj: Any?)
}
