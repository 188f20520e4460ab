/*
 * Memoizes a javax.inject Provider with double-checked locking. The first get() calls the delegate
 * under the lock, stores the result and drops the delegate. Later calls read the volatile field
 * without locking.
 */
package inject;

import javax.inject.Provider;

/**
 * Wraps a provider so that its instance is created once, on the first get(), and shared after.
 */
public final class CachingProvider<T> implements Provider<T> {

    /**
     * A sentinel that marks "not created yet" apart from a null result, so a null instance is
     * cached too.
     */
    private static final Object UNSET = new Object();

    private volatile Provider<T> provider;
    private volatile Object instance = UNSET;

    private CachingProvider(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> Provider<T> of(Provider<T> delegate) {
        // Returns a provider that is already caching as it is, so it is not wrapped twice.
        if (delegate instanceof CachingProvider) {
            return delegate;
        }
        return new CachingProvider<>(delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    // Releases the delegate once its single call is done.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
