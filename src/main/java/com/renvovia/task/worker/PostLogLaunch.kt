/*
 * Moves PostLogWriteCoroutine's blocking file write and work setup onto the IO dispatcher, off the
 * caller's dispatcher.
 */
package com.renvovia.task.worker

import com.renvovia.task.bean.TrackingBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PostLogLaunch(private val data: TrackingBean) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            PostLogWriteCoroutine(data).run()
        }

    }
}
