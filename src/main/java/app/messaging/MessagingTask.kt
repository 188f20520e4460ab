/*
 * Runs one of several unrelated jobs chosen by type, casting first and second to what that job
 * needs; a mismatch fails with ClassCastException. Types 0 and 2 write config data or a protobuf
 * message to a private file, 1 parses the message back, 3 queues an intent and starts the
 * messaging service, returning a status code, 4 saves fetch settings, and any other type runs a
 * callable and releases a latch. The file jobs lock their storage object, so a read and a write on
 * the same store do not interleave.
 */
package app.messaging

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.util.Log
import app.misc.ProtoFileStore
import capture.ScreenCaptureHolder
import com.google.firebase.messaging.a0_2
import com.google.firebase.messaging.q_2
import com.google.firebase.remoteconfig.e_2
import com.google.firebase.remoteconfig.f_2
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.a_2
import com.google.protobuf.m0_2
import com.google.protobuf.n0_2
import com.google.protobuf.s1_2
import com.google.protobuf.u_2
import com.renvovia.TaskCallable
import configstore.ConfigCache
import configstore.ConfigContainer
import logging.ImageCollectorBase
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class MessagingTask(
    @JvmField val type: Int,
    @JvmField val first: Any,
    @JvmField val second: Any,
) : Callable<Any?> {

    /**
     * Both values are written under the metadata lock and committed synchronously, so they are
     * stored together before null is returned.
     */
    private fun saveFetchSettings(): Any? {
        val config = first as e_2
        val settings = second as f_2
        val metadata = config.i
        synchronized(metadata.lock) {
            metadata.prefs.edit()
                .putLong("fetch_timeout_in_seconds", settings.a)
                .putLong("minimum_fetch_interval_in_seconds", settings.b)
                .commit()
            return null
        }
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        return when (type) {
            0 -> {
                val cache = first as ConfigCache
                val container = second as ConfigContainer
                val storage = cache.storage
                synchronized(storage) {
                    // MODE_PRIVATE overwrites any earlier contents, and the container data is
                    // stored as its string form in UTF-8.
                    val stream = storage.context.openFileOutput(storage.fileName, Context.MODE_PRIVATE)
                    try {
                        stream.write(container.data.toString().toByteArray(Charsets.UTF_8))
                    } finally {
                        stream.close()
                    }
                }
                null
            }
            1 -> {
                val store = first as ProtoFileStore
                val parser = second as s1_2
                synchronized(store) {
                    try {
                        // A missing file or malformed bytes are logged and yield null instead of
                        // throwing, and use closes the stream on every path; any other IOException
                        // propagates out of call.
                        store.context.openFileInput(store.fileName).use { stream ->
                            val messageParser = parser as m0_2
                            val input = u_2.g(stream)
                            val message = messageParser.b(input, m0_2.b)
                            try {
                                input.a(0)
                            } catch (e: InvalidProtocolBufferException) {
                                // The partly parsed message is attached before rethrowing, and the
                                // outer catch then turns this failure into null as well.
                                throw e.setUnfinishedMessage(message)
                            }
                            m0_2.a(message)
                            message
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        ImageCollectorBase.logReadFailure()
                        null
                    } catch (e: FileNotFoundException) {
                        ImageCollectorBase.logReadFailure()
                        null
                    }
                }
            }
            2 -> {
                val store = first as ProtoFileStore
                val message: a_2 = second as n0_2
                synchronized(store) {
                    store.context.openFileOutput(store.fileName, Context.MODE_PRIVATE).use { stream ->
                        stream.write(message.i())
                    }
                }
                // Returns the same message instance that was written, not a copy read back.
                message
            }
            3 -> {
                val context = first as Context
                val intent = second as Intent
                val starter = q_2.a()
                Log.isLoggable("FirebaseMessaging", Log.DEBUG)
                val pending = starter.d as ArrayDeque<Intent>
                // The intent is queued before any start is attempted, so it stays queued even when
                // starting the service fails.
                pending.offer(intent)
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                serviceIntent.setPackage(context.packageName)
                // Resolve and cache the messaging service class name
                val serviceClassName: String? = synchronized(starter) {
                    val cached = starter.a as String?
                    if (cached != null) {
                        cached
                    } else {
                        val info: ResolveInfo? = context.packageManager.resolveService(serviceIntent, 0)
                        val serviceInfo: ServiceInfo? = info?.serviceInfo
                        val name: String? = serviceInfo?.name
                        if (serviceInfo != null && context.packageName == serviceInfo.packageName && name != null) {
                            if (name.startsWith(".")) {
                                starter.a = context.packageName + serviceInfo.name
                            } else {
                                starter.a = serviceInfo.name
                            }
                            starter.a as String?
                        } else {
                            null
                        }
                    }
                }
                if (serviceClassName != null) {
                    Log.isLoggable("FirebaseMessaging", Log.DEBUG)
                    serviceIntent.setClassName(context.packageName, serviceClassName)
                }
                // Codes returned: -1 when a component came back, 404 when none did, 401 on
                // SecurityException and 402 on IllegalStateException.
                var result = 401
                try {
                    val component =
                        if (starter.c(context)) a0_2.c(context, serviceIntent) else context.startService(serviceIntent)
                    result = if (component == null) 404 else -1
                } catch (e: SecurityException) {
                    // result stays 401
                } catch (e: IllegalStateException) {
                    result = 402
                }
                result
            }
            4 -> {
                saveFetchSettings()
            }
            else -> {
                val holder = first as ScreenCaptureHolder
                val callable = second as TaskCallable
                try {
                    // The finally block counts down the latch even when the callable throws, so a
                    // waiting thread is released while the exception propagates.
                    holder.result = callable.call()
                } finally {
                    val latch = holder.latch as CountDownLatch?
                    latch?.countDown()
                }
                null
            }
        }
    }
}
