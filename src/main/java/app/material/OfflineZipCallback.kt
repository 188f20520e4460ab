package app.material

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.XmlResourceParser
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.util.Log

import androidx.room.f_2
import androidx.room.RoomSQLiteQuery

import app.collector.ImageCollectorBase
import app.dao.InsertAdapter
import app.dao.SharedQuery
import app.dao.UpdateAdapter
import app.events.EventLogger
import app.events.EventReceiver
import app.logging.AnalyticsLogger
import app.manifest.ManifestHolder
import app.offline.OfflineZipManager
import app.split.SplitInstaller

import com.google.android.play.core.splitinstall.internal.g_2
import com.renvovia.android.domain.home.db.HomeDataBase_Impl
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.VesselUtils
import com.renvovia.vessel.bean.ManifestBean
import com.renvovia.vessel.http.HttpCallback

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParserException

/**
 * The four fields change meaning with the constructor used. Each method casts them to what its own
 * constructor stored, so a method called on an instance built another way throws
 * ClassCastException.
 */
class OfflineZipCallback : HttpCallback, EventLogger, EventReceiver {
    @JvmField
    val delegate: Any?

    @JvmField
    val argument: Any?

    @JvmField
    val helper: Any?

    @JvmField
    var state: Any? = null

    /**
     * Split-verification instance. delegate is the installer, argument the Context and helper a
     * ManifestHolder. state later caches the PackageInfo.
     */
    constructor(context: Context, splitInstaller: SplitInstaller) {
        val manifestHolder = ManifestHolder()
        delegate = splitInstaller
        argument = context
        helper = manifestHolder
    }

    /**
     * Needs the AppMeta constructor. Reports the failure, then records the failure state under the
     * app id.
     */
    override fun onFailure() {
        val appMeta = delegate as ManifestBean.AppMeta
        val params = mapOf(
            "url" to appMeta.zipUrl,
            "traceId" to (argument as String),
            "7zUrl" to appMeta.sevenUrl
        )
        val event = NbEventBean(
            PERF_CALLBACK,
            extend = mapOf<String, Any?>("eventName" to "offlineZip:load:fail", "page" to "vApp:offlineZip", "params" to params)
        )
        NBManager.getInstance().dispatchEvent(PageManager.pager, event)
        val manager = helper as OfflineZipManager
        manager.loadStates.put(appMeta.appId, manager.failureState)
    }

    /**
     * Needs the database constructor. Builds one placeholder per id, and binding starts at index
     * 1. Null ids go through a separate bind call.
     */
    fun findByResourceIds(resourceIds: ArrayList<String?>, continuation: Continuation<Any?>): Any? {
        val builder =
            androidx.media3.common.a_2.u("SELECT * FROM HomeMaterialExposeEntity WHERE resourceId IN (")
        val size = resourceIds.size
        ImageCollectorBase.appendPlaceholders(size, builder)
        val statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), size)
        var index = 1
        for (resourceId in resourceIds) {
            if (resourceId == null) {
                statement.bindNull(index)
            } else {
                statement.bindString(index, resourceId)
            }
            index++
        }
        val signal = CancellationSignal()
        val callable = ExposeQueryCallable(this, statement)
        return f_2.b(delegate as HomeDataBase_Impl, signal, callable, continuation)
    }

    override fun onSuccess(filePath: String) {
        val appMeta = delegate as ManifestBean.AppMeta
        val params = mapOf(
            "url" to appMeta.zipUrl,
            "traceId" to (argument as String),
            "7zUrl" to appMeta.sevenUrl
        )
        val event = NbEventBean(
            PERF_CALLBACK,
            extend = mapOf<String, Any?>("eventName" to "offlineZip:load:success", "page" to "vApp:offlineZip", "params" to params)
        )
        NBManager.getInstance().dispatchEvent(PageManager.pager, event)
        val manager = helper as OfflineZipManager
        // The success state is recorded only after installOfflineZip returns without throwing. The
        // flag comes from the BooleanRef held in state.
        VesselUtils.installOfflineZip(appMeta, manager.cacheDirPath, filePath, (state as Ref.BooleanRef).element)
        manager.loadStates.put(appMeta.appId, manager.successState)
    }

    /**
     * Checks that every split APK declares the same version code as the installed package.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun verifyVersionCodes(files: Array<File>): Boolean {
        val info = getPackageInfo()
        // From API 28 longVersionCode includes versionCodeMajor. Below that only the int
        // versionCode exists.
        val installedVersionCode =
            if (Build.VERSION.SDK_INT >= 28) info!!.longVersionCode else info!!.versionCode.toLong()
        val manager = g_2.h() as AssetManager
        var length = files.size
        // Walks the files from last to first. An empty array returns true.
        while (--length >= 0) {
            val file = files[length]
            val holder = helper as ManifestHolder
            holder.parser = manager.openXmlResourceParser(
                g_2.j(manager, "addAssetPath", Int::class.javaObjectType, String::class.java, file.path) as Int,
                "AndroidManifest.xml"
            )
            if (holder.parser == null) {
                throw XmlPullParserException("Manifest file needs to be loaded before parsing.")
            }
            while (true) {
                val next = (holder.parser as XmlResourceParser).next()
                // 2 is START_TAG and 1 is END_DOCUMENT. Other events are skipped. Reaching the
                // end, or a first start tag other than "manifest", throws.
                if (next != 2) {
                    if (next != 1) {
                        continue
                    }
                } else if ((holder.parser as XmlResourceParser).name == "manifest") {
                    val versionCodeValue = (holder.parser as XmlResourceParser)
                        .getAttributeValue("http://schemas.android.com/apk/res/android", "versionCode")
                    val versionCodeMajorValue = (holder.parser as XmlResourceParser)
                        .getAttributeValue("http://schemas.android.com/apk/res/android", "versionCodeMajor")
                    if (versionCodeValue == null) {
                        throw XmlPullParserException("Manifest entry doesn't contain 'versionCode' attribute.")
                    }
                    val versionCode: Int
                    try {
                        versionCode = Integer.parseInt(versionCodeValue)
                    } catch (e: NumberFormatException) {
                        throw XmlPullParserException(
                            androidx.media3.common.a_2.o("Couldn't parse versionCode to int: ", e.message)
                        )
                    }
                    val apkVersionCode: Long
                    try {
                        // Major goes in the high 32 bits. For example, major 1 with versionCode 5
                        // gives 4294967301. The mask stops a negative versionCode from
                        // sign-extending into the major half.
                        apkVersionCode = if (versionCodeMajorValue == null) {
                            versionCode.toLong()
                        } else {
                            (Integer.parseInt(versionCodeMajorValue).toLong() shl 32) or
                                (versionCode.toLong() and 0xffffffffL)
                        }
                    } catch (e: NumberFormatException) {
                        throw XmlPullParserException(
                            androidx.media3.common.a_2.o("Couldn't parse versionCodeMajor to int: ", e.message)
                        )
                    }
                    // One mismatching file rejects the whole set.
                    if (installedVersionCode != apkVersionCode) {
                        return false
                    }
                    break
                }
                throw XmlPullParserException("Couldn't find manifest entry at top-level.")
            }
        }
        return true
    }

    override fun logEvent(bundle: Bundle?) {
        // The lock on helper allows only one latch at a time. onEvent releases it when "_ae"
        // arrives. The wait ends after 500 units of the stored TimeUnit or on interrupt, and
        // clearing state makes later onEvent calls no-ops.
        synchronized(helper!!) {
            Objects.toString(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            state = CountDownLatch(1)
            (delegate as AnalyticsLogger).logEvent(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            try {
                if ((state as CountDownLatch).await(500, argument as TimeUnit)) {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                }
            } catch (e: InterruptedException) {
            }
            state = null
        }
    }

    /**
     * Checks that each installed signing certificate is the leaf of a chain in every split APK.
     */
    fun verifySignatures(files: Array<File>): Boolean {
        val info = getPackageInfo()
        var certificates: List<X509Certificate>? = null
        val signatures = info?.signatures
        // Certificates that fail to parse are dropped. If none remain, the method returns false.
        if (info != null && signatures != null) {
            val list = ArrayList<X509Certificate>()
            for (signature in signatures) {
                var certificate: X509Certificate? = null
                try {
                    certificate = CertificateFactory.getInstance("X509")
                        .generateCertificate(ByteArrayInputStream(signature.toByteArray())) as X509Certificate
                } catch (e: CertificateException) {
                }
                if (certificate != null) {
                    list.add(certificate)
                }
            }
            certificates = list
        }
        if (certificates != null && !certificates.isEmpty()) {
            var length = files.size
            while (--length >= 0) {
                val file = files[length]
                try {
                    val apkCertificates = g_2.c(file.absolutePath)
                    // Every installed certificate must equal the first certificate of some chain
                    // in this APK. An APK with no chains or one that throws while being read fails
                    // the check.
                    if (apkCertificates != null && apkCertificates.size != 0 && apkCertificates[0].size != 0 &&
                        !certificates.isEmpty()
                    ) {
                        outer@ for (certificate in certificates) {
                            for (chain in apkCertificates) {
                                if (chain[0].equals(certificate)) {
                                    continue@outer
                                }
                            }
                            return false
                        }
                        continue
                    }
                } catch (e: Exception) {
                }
                return false
            }
            return true
        }
        return false
    }

    /**
     * The result is cached in state after the first successful lookup. 64 is
     * PackageManager.GET_SIGNATURES, which verifySignatures relies on. A missing package returns
     * null uncached, so the next call retries.
     */
    fun getPackageInfo(): PackageInfo? {
        val context = argument as Context
        if ((state as PackageInfo?) == null) {
            try {
                state = context.packageManager.getPackageInfo(context.packageName, 64)
            } catch (e: PackageManager.NameNotFoundException) {
                return null
            }
        }
        return state as PackageInfo?
    }

    override fun onEvent(name: String?, bundle: Bundle?) {
        // Does nothing unless logEvent is currently waiting on a latch.
        val latch = state as CountDownLatch? ?: return
        if ("_ae" == name) {
            latch.countDown()
        }
    }

    /**
     * Database instance. findByResourceIds casts delegate back to this database.
     */
    constructor(database: HomeDataBase_Impl) {
        delegate = database
        argument = InsertAdapter(database, 7)
        helper = UpdateAdapter(database, 1)
        state = SharedQuery(database, 16)
        SharedQuery(database, 17)
    }

    /**
     * Logging instance. helper is a fresh object used only as this instance's lock.
     */
    constructor(logger: AnalyticsLogger, timeUnit: TimeUnit) {
        helper = Any()
        delegate = logger
        argument = timeUnit
    }

    /**
     * Offline-zip instance. state holds the flag passed to installOfflineZip on success.
     */
    constructor(appMeta: ManifestBean.AppMeta, traceId: String, manager: OfflineZipManager, flag: Ref.BooleanRef) {
        delegate = appMeta
        argument = traceId
        helper = manager
        state = flag
    }
}

private const val PERF_CALLBACK = "callback"
