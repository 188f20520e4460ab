/*
 * Holds the state shared by an image-certificate check and the dialog that asks the user about it.
 * There is a lock with a condition to wake waiting threads, and two volatile flags the dialog
 * writes from another thread. The check reads the saved acceptance and userRejected, and the
 * dialog sets them before calling signalDecision.
 */
package com.renvovia.ssl

import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.log.utils.LogUtil
import app.context.AppContext
import java.security.cert.CertificateException
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ImageSslUserConfirmHandler {

    val lock = ReentrantLock()
    val decisionReady: Condition = lock.newCondition()

    @Volatile var pendingDecision = false
    @Volatile var userRejected: Boolean? = null

    /**
     * Returns true if the user has already accepted the image certificate.
     * Throws CertificateException if the user chose to retry instead.
     * Returns false otherwise.
     */
    @Throws(CertificateException::class)
    fun checkCustomValidation(originalException: Exception): Boolean {
        if (AppCacheHelper.getBooleanPref(AppContext.getApplication(), "is_accepted_image_ssl", false)) {
            LogUtil.d("ImageSslHandler", "Custom validation already passed, not asking again.")
            return true
        }

        // Both null and false mean no rejection yet, so only an explicit retry makes this throw.
        if (userRejected == true) {
            LogUtil.d("ImageSslHandler", "Custom validation already failed, rejecting certificate.")
            throw CertificateException("Custom validation failed", originalException)
        }

        return false
    }

    fun signalDecision() {
        // withLock holds the lock, as signalAll requires, and every thread waiting on
        // decisionReady is woken.
        lock.withLock { decisionReady.signalAll() }
    }
}
