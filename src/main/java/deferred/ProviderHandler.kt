package deferred

/**
 * Told once a deferred [ValueProvider] has resolved, to hand over work queued until then.
 */
interface ProviderHandler<T> {
    fun flushPending(provider: ValueProvider<T>)
}
