/*
 * Holds a coroutine frame's saved value, label and result; resuming it stores the result, flags
 * the label, then throws a NullPointerException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.renvovia.common.cache.stategy

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class OnlyNetNoCacheStrategyExecuteMapContinuation(
    owner: BaseFlowCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var savedValue: Any? = null

    var label: Int = 0

    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit makes label negative, marking this frame as resumed.
        label = label or Int.MIN_VALUE
        // The owning collector is not kept, so resuming cannot go on.
        throw NullPointerException()
    }
}
