/*
 * Wraps a function as a LiveData Observer that forwards each value to it.
 */
package com.renvovia

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val originCall: ((Any?) -> Unit)) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = originCall

    override fun onChanged(any: Any?) { originCall(any) }

    /**
     * Equality and hashCode follow the wrapped function, so two wrappers around one function count
     * as the same observer.
     */
    override fun equals(o: Any?): Boolean {
        return o is Observer<*> && o is FunctionAdapter && originCall == o.getFunctionDelegate()
    }

    override fun hashCode(): Int { return originCall.hashCode() }
}
