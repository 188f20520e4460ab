/*
 * Forwards error reports to Sentry once initSentry has run, and logError does nothing before that.
 * initSentry builds the DSN from the given key and sets the client options. It then tags the
 * global scope with the organization name and device details, and finally sets the flag that
 * logError checks. Each logError call adds a breadcrumb with the message and tag, then captures
 * the exception.
 */
package com.kustomer.core.utils.log

import android.os.Build
import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object KusRemoteLog : KusRemoteLogger {
    private var sentryInitialized: Boolean = false

    override fun logError(tag: String, message: String, error: Exception?) {
        if (sentryInitialized) {
            Sentry.addBreadcrumb(message, tag)
            // The original exception is reported; a bare Throwable stands in when none is given.
            Sentry.captureException(
                error ?: Throwable()
            )
        }
    }

    internal fun initSentry(key: String, orgName: String?) {
        Sentry.init { options: SentryOptions ->
            configureOptions(key, options)
        }

        Sentry.configureScope { scope ->
            configureScope(orgName, scope)
        }
        // The flag is set only after both init and scope setup, so logError never reports through
        // a client that is not yet configured.
        sentryInitialized = true
    }

    private fun configureOptions(key: String, options: SentryOptions) {
        val dsn = "https://$key@o38471.ingest.sentry.io/6150289"
        options.dsn = dsn
        val logger = options.logger
        // SHA-1 hash of the DSN; the value is discarded, only failures are logged
        if (dsn.isNotEmpty()) {
            try {
                // Passing signum 1 to BigInteger treats the digest bytes as a positive number
                // before hex rendering.
                val digest = MessageDigest.getInstance("SHA-1").digest(dsn.toByteArray(Charsets.UTF_8))
                StringBuilder(BigInteger(1, digest).toString(16))
            } catch (e: NoSuchAlgorithmException) {
                logger.log(SentryLevel.INFO, "SHA-1 isn't available to calculate the hash.", e)
            } catch (e: Throwable) {
                logger.log(SentryLevel.INFO, e, "string: %s could not calculate its hash", dsn)
            }
        }
    }

    private fun configureScope(orgName: String?, scope: IScope) {
        // A null organization name is stored as an empty tag value.
        scope.setTag("org_name", orgName ?: "")
        scope.setTag("sdk_version", "3.0.0")
        scope.setTag("android_version", Build.VERSION.SDK_INT.toString())
        scope.setTag("device_manufacturer", Build.MANUFACTURER)
        scope.setTag("device_model", Build.MODEL)
    }
}
