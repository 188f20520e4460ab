/*
 * Deletes expired log files from the log directory in the background: the walk runs on the IO
 * dispatcher inside a coroutine launched on Main, so clean returns at once.
 */
package com.renvovia.android.library.bee.runner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ExpiredLogCleaner(val dir: String) : NBLogCleaner {

    override fun clean() {
        CoroutineScope(Job() + Dispatchers.Main).launch {
            // Read once, so every file is judged against the same instant.
            val now = System.currentTimeMillis()
            withContext(Dispatchers.IO) {
                File(dir)
                .walk()
                .maxDepth(1)
                .filter { it.isLogFile() }
                .filter {
                    it.isExpired(now = now)
                }
                .forEach {
                    it.delete()
                }
            }
        }
    }
}
