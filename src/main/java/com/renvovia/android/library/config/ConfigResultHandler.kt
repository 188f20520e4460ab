/*
 * Takes a fetched config result on the main-thread scope, writes it to the disk cache, reads it
 * back and applies it, then posts the listener notification.
 */
package com.renvovia.android.library.config

import com.renvovia.android.library.config.dto.ConfigResultDto
import kotlinx.coroutines.launch

class ConfigResultHandler(private val owner: UbConfigInstance) : (ConfigResultDto) -> Unit {

    override fun invoke(result: ConfigResultDto) {
        UbConfigInstance.scope.launch {
            owner.saveDiskCache(result)
            // If the read-back fails, the items already in memory stay, but listeners are still
            // notified.
            owner.loadDiskCache()?.let {
                UbConfigInstance.applyItems(owner, it.normalItems, it.groupName)
            }
            UbConfigInstance.mainHandler.post(ConfigTask(kind = 0, owner))
        }
    }
}
