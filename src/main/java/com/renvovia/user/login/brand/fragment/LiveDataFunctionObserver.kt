/*
 * Wraps a Kotlin function as a LiveData Observer, forwarding each value to it. Equality and hash
 * code follow the wrapped function, so two wrappers around the same function count as the same
 * observer.
 */
package com.renvovia.user.login.brand.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver<T>(private val function: (T?) -> Unit) :
    Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            val otherFunction = other.functionDelegate
            return function == otherFunction
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
