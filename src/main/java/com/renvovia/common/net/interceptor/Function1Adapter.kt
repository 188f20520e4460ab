package com.renvovia.common.net.interceptor

import host.HostErrorData
import java.util.function.Function

/**
 * An adapter that bridges a Kotlin lambda (`Function1`) to the Java `Function` interface.
 *
 * @param T The input parameter type of the function.
 * @property function The underlying Kotlin function to adapt.
 */
class Function1Adapter<T : Any?, R : Any?>(private val function: (T) -> HostErrorData) :
    Function<T, HostErrorData> {

    /**
     * Applies the adapted function.
     *
     * @param t The input value of type T.
     * @return The [HostErrorData] produced by the function.
     */
    override fun apply(t: T): HostErrorData {
        // Lets a Kotlin lambda be passed where java.util.function.Function is expected; the input
        // is passed through unchanged.
        return function(t)
    }
}
