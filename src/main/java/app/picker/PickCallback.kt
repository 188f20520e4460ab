package app.picker

/**
 * Told when the picked photos change; isFull is true once no more can be picked.
 */
interface PickCallback {
    fun onPhotosChanged(photos: ArrayList<*>?, isFull: Boolean)
}
