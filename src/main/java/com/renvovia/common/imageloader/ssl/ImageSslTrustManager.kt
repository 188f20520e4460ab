package com.renvovia.common.imageloader.ssl

import android.net.http.X509TrustManagerExtensions
import androidx.annotation.Keep
import androidx.media3.common.a_2
import collector.ImageCollectorBase
import com.renvovia.common.util.ActivityStack
import com.renvovia.log.utils.LogUtil
import com.renvovia.ssl.SslErrorDialogTask
import util.DensityUtils
import app.device.EnvManager
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * TrustManager for image loading.
 *
 * Validation is delegated to the system trust manager. When it reports a certificate error,
 * the registered SSL handler may tell the user about it; the chain is refused whatever the answer.
 */
@Keep
class ImageSslTrustManager(private val defaultTrustManager: X509TrustManager) : X509TrustManager {

    companion object {
        private const val TAG = "ImageSslTrustManager"
    }

    private val trustManagerExtensions = X509TrustManagerExtensions(defaultTrustManager)

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        // Without a hostname the chain cannot be checked against domain specific configurations,
        // so only the hostname-aware overload is supported.
        throw CertificateException("Domain specific configurations require hostname-aware checkServerTrusted")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }

    @Keep
    @Throws(CertificateException::class)
    fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String, hostname: String?): List<X509Certificate> {
        try {
            // Delegate to default implementation for standard validation
            if (chain == null || chain.isEmpty()) {
                throw CertificateException("Certificate chain is empty")
            }
            if (hostname.isNullOrEmpty()) {
                throw CertificateException("Hostname is empty")
            }
            
            return trustManagerExtensions.checkServerTrusted(chain, authType, hostname)
        } catch (e: Exception) {
            val isCertError = e is CertificateException || 
                    e is CertPathValidatorException || 
                    e is SSLPeerUnverifiedException || 
                    (e is SSLHandshakeException && e.message?.contains("Unacceptable certificate") == true)

            if (isCertError) {
                val handler = ImageCollectorBase.sslHandler
                // If there is no registered handler, we cannot recover.
                if (handler == null) {
                    throw e
                }
                // Check configuration before consulting the handler
                val configEnable = if (DensityUtils.configReady) {
                    a_2.h("img_ssl_handle_enable", "key", "img_ssl_handle_enable")?.value ?: ""
                } else {
                    ""
                }

                if (configEnable == "false") {
                    LogUtil.d("ImageSslHandler", "Custom validation disabled, skipping.")
                    throw e // Fast fail
                }
                // If the handler already accepts this error, skip the UI prompt.
                if (handler.checkCustomValidation(e)) {
                    throw e
                }
                // Request the handler to prompt the user if no prompt is pending.
                // This avoids duplicate dialogs from concurrent image loads.
                handler.lock.lock()
                val requestPrompt = try {
                    if (!handler.pendingDecision) {
                        handler.pendingDecision = true
                        true
                    } else {
                        false
                    }
                } finally {
                    handler.lock.unlock()
                }
                if (requestPrompt) {
                    LogUtil.d("ImageSslHandler", "Requesting custom validation.")
                    
                    // Make sure we have an activity to show the dialog on
                    val currentActivity = ActivityStack.getTopActivity()
                    if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) {
                        val reason = "Cannot show dialog, activity state is ${currentActivity?.let { if (it.isFinishing) "finishing" else if (it.isDestroyed) "destroyed" else "unknown" } ?: "null"}."
                        LogUtil.e("ImageSslHandler", reason)
                        handler.pendingDecision = false
                        // Notify waiting threads immediately
                        handler.signalDecision()
                        throw IllegalStateException(reason)
                    }
                    
                    // Show dialog on main thread
                    EnvManager.mainHandler.post(
                        SslErrorDialogTask(currentActivity, handler)
                    )
                } else {
                    LogUtil.d("ImageSslHandler", "Custom validation already requested, waiting for response.")
                }

                // Block the current worker thread until the UI signals a decision or a 20 s timeout elapses
                handler.lock.lock()
                try {
                    try {
                        var remaining = TimeUnit.SECONDS.toNanos(20)
                        while (handler.pendingDecision) {
                            if (remaining <= 0L) {
                                LogUtil.d("ImageSslHandler", "Timeout waiting for user response, assuming rejected.")
                                break
                            }
                            remaining = handler.decisionReady.awaitNanos(remaining)
                        }
                    } catch (ignore: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                } finally {
                    handler.lock.unlock()
                }
                if (!handler.checkCustomValidation(e)) {
                    throw CertificateException("no user response", e)
                }
                throw e
            } else {
                throw e
            }
        }
    }
}
