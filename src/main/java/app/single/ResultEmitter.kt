package app.single

/**
 * Receives the single result of an [EmitterSource].
 */
interface ResultEmitter<T> {
    fun onSuccess(value: T)
}
