/*
 * Process-wide helper that keeps one lazily opened SharedPreferences file and editor for typed and
 * Java-serialized values, alongside device and app utilities. Every preference read goes through
 * getPrefs and every write through getEditor, which share the cachePrefs and cacheEditor fields,
 * so the first call fixes the file used afterwards. getAttributionIdentifiers takes the
 * advertising ID from Play Services by reflection, falls back to a bound service off the main
 * thread, adds data from a Facebook content provider, and caches the result for an hour.
 * getUserAgent builds a header string that ends with the stored ad ID from getAdId.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.MediaCodecInfo
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.content.ComponentName
import android.content.ServiceConnection
import java.util.concurrent.LinkedBlockingQueue
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import app.device.EnvManager
import androidx.camera.camera2.internal.a2_2
import androidx.core.os.HandlerCompat as g_2
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException
import androidx.work.b0_2
import com.facebook.FacebookException
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.renvovia.business.attribute.body.AttributeRequestBody
import com.renvovia.business.attribute.util.AttributeEventReporter
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.util.LanguageUtils
import app.context.AppContext
import app.context.AppUtils
import g7.ConfigEntry
import io.grpc.internal.z4_2
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector as CodecQuery
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil as EmailFragmentItemClickListener
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo as ItemReviewsV2
import org.json.JSONObject
import w7.AttributionIdentifiers
import util.DensityUtils
import com.facebook.internal.FacebookSignatureValidator as FacebookProviderHelper
import w7.ServiceIdInfo
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.Locale

object AppCacheHelper {
    @JvmField
    var gestureView: UucGestureView? = null

    @JvmField
    var gestureViewRef: WeakReference<*>? = null

    /**
     * Set by the first getPrefs call and never cleared, so it lives as long as the process.
     */
    @JvmField
    var cachePrefs: SharedPreferences? = null

    /**
     * One shared editor; every put* method writes through it and calls apply, which updates memory
     * at once and writes to disk in the background.
     */
    @JvmField
    var cacheEditor: SharedPreferences.Editor? = null

    /**
     * The Application is only used on the first call; later calls return the stored instance
     * whatever Application is passed.
     */
    @JvmStatic
    fun getPrefs(application: Application): SharedPreferences {
        // Loaded once from "renvovia_sp_cache" and reused for the life of the process.
        if (cachePrefs == null) {
            val pref = application.baseContext.getSharedPreferences("renvovia_sp_cache", Context.MODE_PRIVATE)
            cachePrefs = pref
            return pref
        }
        return cachePrefs!!
    }

    @JvmStatic
    fun getEditor(application: Application): SharedPreferences.Editor {
        if (cacheEditor == null) {
            val editor = getPrefs(application).edit()
            cacheEditor = editor
            return editor
        }
        return cacheEditor!!
    }

    @JvmStatic
    fun getStringPref(application: Application, key: String?, defValue: String?): String? {
        return getPrefs(application).getString(key, defValue)
    }

    @JvmStatic
    fun putStringPref(application: Application, key: String?, value: String?) {
        getEditor(application).putString(key, value).apply()
    }

    /**
     * A missing key reads as 0, so an absent value can't be told apart from a stored 0;
     * getLongPref behaves the same with 0L.
     */
    @JvmStatic
    fun getIntPref(application: Application, key: String?): Int {
        return getPrefs(application).getInt(key, 0)
    }

    @JvmStatic
    fun putIntPref(application: Application, key: String?, value: Int) {
        getEditor(application).putInt(key, value).apply()
    }

    @JvmStatic
    fun getLongPref(application: Application, key: String?): Long {
        return getPrefs(application).getLong(key, 0L)
    }

    @JvmStatic
    fun putLongPref(application: Application, key: String?, value: Long) {
        getEditor(application).putLong(key, value).apply()
    }

    @JvmStatic
    fun getBooleanPref(application: Application, key: String?, defValue: Boolean): Boolean {
        return getPrefs(application).getBoolean(key, defValue)
    }

    @JvmStatic
    fun putBooleanPref(application: Application, key: String?, value: Boolean) {
        getEditor(application).putBoolean(key, value).apply()
    }

    /**
     * Reverses putObjectPref: the stored string is Base64-decoded and read back with Java
     * deserialization. A missing key gives null, and a read or class error is printed and also
     * gives null.
     */
    @JvmStatic
    fun getObjectPref(application: Application, key: String?): Any? {
        val objStr = getPrefs(application).getString(key, null) ?: return null

        val stream = ByteArrayInputStream(Base64.decode(objStr.toByteArray(), Base64.DEFAULT))
        var obj: Any? = null
        try {
            val objIn = ObjectInputStream(stream)
            obj = objIn.readObject()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return obj
    }

    /**
     * The value is Java-serialized and stored as Base64 text under key. If it isn't Serializable,
     * the exception is printed and nothing is written, so the key keeps its old value.
     */
    @JvmStatic
    fun putObjectPref(application: Application, key: String?, value: Any?) {
        val stream = ByteArrayOutputStream()
        try {
            val out = ObjectOutputStream(stream)
            out.writeObject(value)
            val objStr = String(Base64.encode(stream.toByteArray(), Base64.DEFAULT))
            getEditor(application).putString(key, objStr).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closing the ObjectInputStream in finally also closes inStream. A failure to open or read
     * returns null.
     */
    @JvmStatic
    fun readObjectFromStream(inStream: InputStream?): Any? {
        var obj: Any? = null
        var ois: ObjectInputStream? = null
        try {
            ois = ObjectInputStream(inStream)
            obj = ois.readObject()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                ois?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return obj
    }

    /**
     * Empties the directory depth-first but leaves the directory itself. The first entry that
     * can't be deleted aborts with IOException, leaving the rest in place.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun deleteRecursively(directory: File) {
        val files = directory.listFiles()
            ?: throw IOException("not a readable directory: $directory")
        for (file in files) {
            if (file.isDirectory) {
                // Children go first because File.delete fails on a non-empty directory; for
                // dir/a/b.txt, b.txt is removed, then a.
                deleteRecursively(file)
            }
            if (!file.delete()) {
                throw IOException("failed to delete file: $file")
            }
        }
    }

    /**
     * Returns cacheDir/subPath, creating it and any missing parents when absent.
     */
    @JvmStatic
    fun getCacheSubDir(application: Application, subPath: String): File {
        val dir = File(application.cacheDir.path, subPath)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    @JvmStatic
    fun getContentView(activity: Activity): ViewGroup {
        // android.R.id.content is the frame that holds the views the activity set as its content.
        return activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
    }

    @JvmStatic
    fun getCurrentTimeStampMil(): String {
        return System.currentTimeMillis().toString()
    }

    /**
     * Returns null when called on the main thread or when any later step throws; otherwise it
     * returns a fresh or hour-old cached identifier set. The Play Services lookup runs before the
     * thread check, so it still happens on the main thread.
     */
    @JvmStatic
    fun getAttributionIdentifiers(context: Context): AttributionIdentifiers? {
        var playServicesIdentifiers: AttributionIdentifiers? = null
        try {
            // Google Play Services is looked up by reflection
            val playServicesMethod = DensityUtils.findMethodByClassName(
                "com.google.android.gms.common.GooglePlayServicesUtil",
                "isGooglePlayServicesAvailable",
                Context::class.java
            )

            // -1 never equals 0, so the branch below is skipped when the method isn't found.
            val connectionResult = if (playServicesMethod != null) {
                DensityUtils.invokeMethod(null, playServicesMethod, context)
            } else {
                -1
            }
            // Play Services reports 0 (ConnectionResult.SUCCESS) when it is usable.
            if (connectionResult is Int && connectionResult == 0) {
                val advertisingInfoMethod = DensityUtils.findMethodByClassName(
                    "com.google.android.gms.ads.identifier.AdvertisingIdClient",
                    "getAdvertisingIdInfo",
                    Context::class.java
                )
                val advertisingInfo = if (advertisingInfoMethod != null) {
                    DensityUtils.invokeMethod(
                        null,
                        advertisingInfoMethod,
                        context
                    )
                } else {
                    null
                }

                if (advertisingInfo != null) {
                    val getId = DensityUtils.findMethod(advertisingInfo.javaClass, "getId")
                    val isLimitAdTrackingEnabled = DensityUtils.findMethod(
                        advertisingInfo.javaClass,
                        "isLimitAdTrackingEnabled"
                    )
                    // Both accessors must exist; otherwise playServicesIdentifiers stays null and
                    // the fallbacks below run.
                    if (getId != null && isLimitAdTrackingEnabled != null) {
                        val identifiers = AttributionIdentifiers()
                        playServicesIdentifiers = identifiers
                        identifiers.advertisingId = DensityUtils.invokeMethod(advertisingInfo, getId) as String?
                        val trackingEnabled =
                            DensityUtils.invokeMethod(advertisingInfo, isLimitAdTrackingEnabled) as Boolean?
                        if (trackingEnabled != null) {
                            identifiers.limitTracking = trackingEnabled
                        } else {
                            identifiers.limitTracking = false
                        }
                    }
                }
            }
        } catch (e: Exception) {
            DensityUtils.logException("android_id", e)
            playServicesIdentifiers = null
        }

        // Fallback order: Play Services result, then the bound-service query (only off the main
        // thread, because it blocks), then an empty set.
        val identifiers = playServicesIdentifiers
            ?: (if (Looper.myLooper() != Looper.getMainLooper()) queryGoogleAdIdAsOld(context) else null)
            ?: AttributionIdentifiers()

        var cursor: Cursor? = null
        try {
            // This is thrown inside the try, so the catch below turns it into a null return.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw FacebookException("getAttributionIdentifiers cannot be called on the main thread.")
            }

            AttributionIdentifiers.cachedIdentifiers?.let {
                // 3600000 ms is 60 minutes; a cached set younger than that is returned and the
                // freshly built identifiers are dropped.
                if (System.currentTimeMillis() - it.fetchTime < 3600000L) {
                    return it
                }
            }

            val columns = arrayOf("aid", "androidid", "limit_tracking")

            var contentProviderUri: Uri? = null
            // Try connecting with the Facebook app first
            val facebookPackageInfo = context.packageManager.resolveContentProvider(
                "com.facebook.katana.provider.AttributionIdProvider",
                0
            )
            val wakizashiPackageInfo = context.packageManager.resolveContentProvider(
                "com.facebook.wakizashi.provider.AttributionIdProvider",
                0
            )
            // The katana provider is preferred over wakizashi, and each is used only if its
            // package passes the signature check.
            if (facebookPackageInfo !== null &&
                FacebookProviderHelper.validateSignature(context, facebookPackageInfo.packageName)
            ) {
                contentProviderUri = Uri.parse(
                    "content://com.facebook.katana.provider.AttributionIdProvider"
                )
            } else if (wakizashiPackageInfo !== null &&
                FacebookProviderHelper.validateSignature(context, wakizashiPackageInfo.packageName)
            ) {
                contentProviderUri = Uri.parse(
                    "content://com.facebook.wakizashi.provider.AttributionIdProvider"
                )
            }

            val installerPackageName =
                context.packageManager?.getInstallerPackageName(context.packageName)
            if (installerPackageName != null) {
                identifiers.installerPackageName = installerPackageName
            }
            // With no trusted provider, the identifiers are stamped, cached and returned without
            // attributionId.
            if (contentProviderUri == null) {
                // If we didn't find the Facebook app, then we're out of luck.
                identifiers.fetchTime = System.currentTimeMillis()
                AttributionIdentifiers.cachedIdentifiers = identifiers
                return identifiers
            }

            cursor = context.contentResolver.query(
                contentProviderUri, columns, null, null, null
            )
            // An empty or failed query is treated like a missing provider: stamp, cache, return.
            if (cursor == null || !cursor.moveToFirst()) {
                identifiers.fetchTime = System.currentTimeMillis()
                AttributionIdentifiers.cachedIdentifiers = identifiers
                return identifiers
            }

            val attributionColumnIndex = cursor.getColumnIndex("aid")
            val androidIdColumnIndex = cursor.getColumnIndex("androidid")
            val limitTrackingColumnIndex = cursor.getColumnIndex("limit_tracking")
            identifiers.attributionId = cursor.getString(attributionColumnIndex)

            // if we failed to call Google Play Services (e.g. because there is no
            // available version on the device) then we can try to get a android ID here.
            if (androidIdColumnIndex > 0 && limitTrackingColumnIndex > 0 && identifiers.getAndroidAdvertiserId() == null) {
                // Provider values only fill the advertising ID and tracking flag when the earlier
                // lookups left no advertiser ID.
                identifiers.advertisingId = cursor.getString(androidIdColumnIndex)
                identifiers.limitTracking =
                    java.lang.Boolean.parseBoolean(cursor.getString(limitTrackingColumnIndex))
            }
        } catch (e: Exception) {
            // Any failure, including the main-thread exception, yields null; finally still closes
            // the cursor.
            return null
        } finally {
            cursor?.close()
        }
        // The fetch time is what the one-hour check above compares against.
        identifiers.fetchTime = System.currentTimeMillis()
        AttributionIdentifiers.cachedIdentifiers = identifiers
        return identifiers
    }

    /**
     * Blocks in binder() until onServiceConnected runs. Android delivers that callback on the main
     * thread, so this must not run there; getAttributionIdentifiers only calls it off the main
     * looper.
     */
    private fun queryGoogleAdIdAsOld(context: Context): AttributionIdentifiers? {
        val serviceConnection = AdIdServiceConnection()
        val intent =
            Intent("com.google.android.gms.ads.identifier.service.START")
        intent.setPackage("com.google.android.gms")
        try {
            // false means no matching service could be bound; the connection was not established,
            // so there is nothing to unbind.
            val foundService = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            if (!foundService) {
                return null
            }
        } catch (e: SecurityException) {
            return null
        }
        try {
            // Advertiser ID and limit flag come from ServiceIdInfo built on the connected binder.
            val adInfo = ServiceIdInfo(serviceConnection.binder())
            val identifiers = AttributionIdentifiers()
            identifiers.advertisingId = adInfo.getAdvertiserId()
            identifiers.limitTracking = adInfo.isTrackingLimited()

            return identifiers
        } catch (e: Exception) {
            DensityUtils.logException("android_id", e)
        } finally {
            // Runs after both the success return and the caught exception, so the binding is
            // always released once bound.
            context.unbindService(serviceConnection)
        }
        return null
    }

    /**
     * Builds a browser-style string, for example "Mozilla/5.0 (Linux; Android 13; en-US; brand;
     * model; 8.0GB) ... fp:<ad id>)".
     */
    @JvmStatic
    fun getUserAgent(): String {
        var langCode: String = LanguageUtils.getSystemicLocale().toLanguageTag()
        val userAgent = "Mozilla/5.0 " +
                "(Linux; Android ${Build.VERSION.RELEASE}; $langCode; " +
                Build.BRAND.trim().toString() + "; " +
                Build.MODEL.trim().toString() + "; " + String.format(
            Locale.US,
            "%.1f",
            ActivityManager.MemoryInfo().apply {
                try {
                    val activityManager =
                        AppContext.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    activityManager?.getMemoryInfo(this)
                } catch (e: Throwable) {
                    // Ignore
                }
            }.totalMem / 1024.0 / 1024.0 / 1024.0
        ) + "GB) BrowserKernel/APP " + "Browser/APP " +
                "NetType/" + b0_2.m() + " " +
                "Platform/(country:${CountryConfig.getCountryOrDefault()}; language:${CountryConfig.getLanguageTag()}; " +
                "shell:${EnvManager.getSite().siteName.lowercase()}/app/android/${AppContext.versionName}; " +
                "fp:${getAdId()}"
        EnvManager.isDebug()
        // The final ")" closes the "Platform/(" group opened above.
        return "$userAgent)"
    }

    /**
     * The default "" means an unset ad ID yields an empty fp value rather than null.
     */
    @JvmStatic
    fun getAdId(): String {
        return getStringPref(AppContext.getApplication(), "ad_id", "")!!
    }

    /**
     * A value is produced only when none is stored, then saved, so later calls return the same uid
     * for the life of the stored preferences.
     */
    @JvmStatic
    fun getDeviceUid() :String{
        var uid = getStringPref(AppContext.getApplication(), "__device_uid__", "")
        if (uid!!.isEmpty()) {
            uid = z4_2.m(AppContext.getApplication())
            putStringPref(AppContext.getApplication(), "__device_uid__", uid)
        }
        return uid!!
    }

    /**
     * Each top-level value must be an object with "k" and "v"; non-object values and empty "k" are
     * skipped. Example: {"a":{"k":"x,y","v":"1"}} adds ConfigEntry("a", ["x","y"], "1"). optString
     * returns "" for missing fields, so a missing "v" becomes "".
     */
    @JvmStatic
    fun parseEntries(obj: JSONObject) {
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val item = obj.optJSONObject(key) ?: continue
            val k = item.optString("k")
            val v = item.optString("v")
            if (k.isEmpty()) continue
            ConfigEntry.getEntries().add(
                ConfigEntry(
                    key,
                    k.split(","),
                    v
                )
            )
        }
    }

    /**
     * Returns a Handler on the given looper; Android P and later use HandlerCompat.createAsync.
     */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            g_2.createAsync(looper)
        } else try {
            // Below P, the hidden (Looper, Callback, boolean) constructor is tried with async set
            // to true.
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE
            )
            constructor.newInstance(looper, null, java.lang.Boolean.TRUE)
        } catch (e: IllegalAccessException) {
            // If reflection can't reach that constructor, a plain synchronous Handler is returned
            // instead.
            Handler(looper)
        } catch (e: InstantiationException) {
            Handler(looper)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        } catch (e: InvocationTargetException) {
            // Errors thrown by the constructor itself are unwrapped; a RuntimeException or Error
            // is rethrown as is, and anything else is wrapped in a RuntimeException.
            val cause = e.cause
            when (cause) {
                is RuntimeException -> {
                    throw cause
                }
                is Error -> {
                    throw cause
                }
                else -> {
                    throw RuntimeException(cause)
                }
            }
        }
    }

    /**
     * Returns 0 when there is no decoder, no performance data or a DecoderQueryException, 1 when
     * performance points exist but none covers 1280x720 at 60 fps, and 2 when one covers
     * it.
     */
    @JvmStatic
    fun getAvcPerformanceLevel(secure: Boolean): Int {
        return try {
            val formatBuilder = Format.Builder()
            formatBuilder.setSampleMimeType(MimeTypes.normalizeMimeType("video/avc"))
            val format = formatBuilder.build()
            if (format.sampleMimeType == null) {
                0
            } else {
                val decoderInfos: MutableList<ItemReviewsV2> =
                    EmailFragmentItemClickListener.getDecoderInfosSoftMatch(CodecQuery.DEFAULT, format, secure, false)
                // PerformancePoint needs Android 10 (Q), so older devices report 0 even though the
                // decoder query above already ran.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return 0
                // Only the first decoder with a non-empty performance-point list decides the
                // result; later decoders are not examined.
                for (decoderInfo in decoderInfos) {
                    val videoCapabilities = decoderInfo.capabilities?.videoCapabilities ?: continue
                    val performancePoints: List<MediaCodecInfo.VideoCapabilities.PerformancePoint> =
                        videoCapabilities.supportedPerformancePoints ?: continue
                    if (performancePoints.isEmpty()) continue
                    val presumedPerformancePoint =
                        MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60)
                    for (i in performancePoints.indices) {
                        if (performancePoints[i].covers(presumedPerformancePoint)) {
                            return 2
                        }
                    }
                    return 1
                }
                0
            }
        } catch (e: DecoderQueryException) {
            0
        }
    }

    /** Initializes the notification delegation. */
    @JvmStatic
    fun initNotificationDelegation(context: Context) {
        val mPreferences = AppUtils.getMessagingPreferences(context)
        // Delegation is only initialized once
        if (mPreferences.getBoolean("proxy_notification_initialized", false)) {
            return
        }

        // check the manifest but default to true if entry absent
        val enabled = try {
            context.applicationContext.let { app ->
                app.packageManager?.let { pm ->
                    pm.getApplicationInfo(
                        app.packageName,
                        PackageManager.GET_META_DATA
                    )?.metaData?.let { meta ->
                        if (meta.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            meta.getBoolean("firebase_messaging_notification_delegation_enabled")
                        } else {
                            true
                        }
                    } ?: true
                } ?: true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // package not found
            true
        }
        // The manifest flag is only used on Android 10 (Q) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val tcs = TaskCompletionSource<Any?>()
            a2_2(context, enabled, tcs, 2).run()
            tcs.task
        } else {
            Tasks.forResult<Any?>(null)
        }
    }

    /**
     * Sends an "open" event carrying deepLink through the shared AttributeEventReporter.
     */
    @JvmStatic
    fun reportDeepLink(deepLink: String) {
        val body = AttributeRequestBody()
        body.eventName = "open"
        body.deepLink = deepLink
        // Double-checked creation: the lock is only taken while no instance exists, and the second
        // check stops two threads from each creating one.
        if (AttributeEventReporter.instance == null) {
            synchronized(AttributeEventReporter::class.java) {
                if (AttributeEventReporter.instance == null) {
                    AttributeEventReporter.instance = AttributeEventReporter()
                }
            }
        }
        AttributeEventReporter.instance!!.reportEvent(body)
    }

}

/**
 * Connection to the advertising-ID service; [binder] waits until the service has connected.
 */
private class AdIdServiceConnection : ServiceConnection {
    /**
     * Capacity 1: offer drops any extra binder instead of blocking, so only the first connection
     * is kept.
     */
    private val binders = LinkedBlockingQueue<IBinder>(1)

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // A null binder is ignored, leaving binder() waiting.
        if (service != null) binders.offer(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {}

    /**
     * take blocks with no timeout until onServiceConnected has queued a binder.
     */
    fun binder(): IBinder = binders.take()
}
