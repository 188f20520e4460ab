/*
 * Gives a tab page its own lifecycle that follows the host only for create and destroy. The
 * registry starts INITIALIZED, so resume and pause come only from outside callers, such as
 * RenvoviaBizTabFragment reporting tab visibility.
 */
package com.renvovia.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class BizTabLifecycleOwner(hostLifecycle: Lifecycle) : LifecycleOwner {

    override val lifecycle: LifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycle.currentState = Lifecycle.State.INITIALIZED

        // The host's start, resume, pause and stop are not forwarded, so host resume alone never
        // resumes this owner.
        hostLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                lifecycle.currentState = Lifecycle.State.CREATED
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                lifecycle.currentState = Lifecycle.State.DESTROYED
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            }
        })
    }
}
