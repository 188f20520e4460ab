/*
 * Finishes the given SemiDialogActivity when run; showMessageAndClose posts it with a delay.
 */
package com.renvovia.details.upgrade.activity

class FinishRunnable(private val activity: SemiDialogActivity) : Runnable {
    override fun run() {
        activity.finish()
    }
}
