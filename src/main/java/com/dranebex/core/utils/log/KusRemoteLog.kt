package com.dranebex.core.utils.log

import android.os.Build
import gs.GoodsCardProp
import io.grpc.o1_2
import io.sentry.SentryLevel
import io.sentry.e1_2
import io.sentry.m
import io.sentry.o0_2
import io.sentry.o_2
import io.sentry.p0_2
import io.sentry.p_2
import io.sentry.s
import io.sentry.s0_2
import io.sentry.z0_2
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CopyOnWriteArrayList

object KusRemoteLog : KusRemoteLogger {
    private var sentryInitialized: Boolean = false

    override fun logError(tag: String, message: String, error: Exception?) {
        // Calls are dropped until initSentry has finished.
        if (sentryInitialized) {
            p0_2.g(tag)
            p0_2.f(message)
            // The new Throwable keeps message and cause but records this call site's stack and
            // loses the original type.
            p0_2.c().g(
                Throwable(error?.message, error?.cause)
            )
        }
    }

    internal fun initSentry(key: String, orgName: String?) {
        val options = z0_2(false)
        configureOptions(key, options)
        // Serialises with any other code locking the same class object.
        synchronized(p0_2::class.java) {
            if (p0_2.d(options)) {
                val previousHub: o_2 = p0_2.c()
                val dsn = options.d
                // configureOptions always sets options.d to a non-empty string.
                if (dsn == null || dsn.isEmpty()) {
                    throw IllegalArgumentException("Hub requires a DSN to be instantiated. Considering using the NoOpHub if no DSN is available.")
                }
                val scope = o0_2(options)
                val client = s0_2(options)
                val stackItem = e1_2()
                stackItem.a = client
                stackItem.b = scope
                p0_2.b = m(o1_2(options.g, stackItem), options)
                p0_2.a.set(p0_2.b)
                // The earlier value is closed only after its replacement is stored.
                previousHub.close()
                // options.c must be a CopyOnWriteArrayList, or this cast throws
                // ClassCastException.
                for (integration in options.c as CopyOnWriteArrayList<s>) {
                    integration.a(options)
                }
            }
        }

        p0_2.b { scope ->
            configureScope(orgName, scope)
        }
        // Set last, so logError stays off if anything above throws.
        sentryInitialized = true
    }

    private fun configureOptions(key: String, options: z0_2) {
        val dsn = "https://$key@o38471.ingest.sentry.io/6150289"
        options.d = dsn
        val logger: p_2 = options.g
        // SHA-1 hash of the DSN; the value is discarded, only failures are logged
        if (dsn.isNotEmpty()) {
            try {
                val digest = MessageDigest.getInstance("SHA-1").digest(dsn.toByteArray(GoodsCardProp.charset))
                // Signum 1 keeps the value non-negative; toString(16) drops leading zeros, so a
                // digest starting 0x0a gives 39 hex digits.
                StringBuilder(BigInteger(1, digest).toString(16))
            } catch (e: NoSuchAlgorithmException) {
                logger.b(SentryLevel.INFO, "SHA-1 isn't available to calculate the hash.", e)
            } catch (e: Throwable) {
                logger.c(SentryLevel.INFO, "string: %s could not calculate its hash", e, dsn)
            }
        }
    }

    private fun configureScope(orgName: String?, scope: o0_2) {
        // A null orgName is sent as an empty string.
        scope.a("org_name", orgName ?: "")
        scope.a("sdk_version", "3.0.0")
        scope.a("android_version", Build.VERSION.SDK_INT.toString())
        scope.a("device_manufacturer", Build.MANUFACTURER)
        scope.a("device_model", Build.MODEL)
    }
}
