package app.single

/**
 * Produces one result into the emitter it is given.
 */
interface EmitterSource<T> {
    fun subscribe(emitter: ResultEmitter<T>)
}
