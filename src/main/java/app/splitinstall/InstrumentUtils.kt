/*
 * Builds CrashReportData records for ANRs, crashes and feature analysis, each stamped with the
 * current time in seconds and given a file name made from a prefix plus that time. parseLogFile
 * reads such a record back, choosing its type from the file name prefix and its fields from stored
 * JSON. The other companion helpers stand alone: a manifest permission check, a camera exception
 * mapping, drawable rendering, HTTP response validation, a reflective emoji lookup and color
 * normalization. None of them keeps state between calls, and none uses the two abstract members.
 */
package app.splitinstall

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import app.context.ToastUtils
import app.display.DensityUtils
import app.instrument.CrashReportData
import app.net.EmptyDataNotifier
import app.storage.Helpers
import app.tasks.PermissionInfo
import app.tasks2.BackgroundExecutors
import com.facebook.internal.instrument.InstrumentData.Type
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.dynamic.image.search.fragment.ImageSearchFragment
import java.io.File
import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject

abstract class InstrumentUtils {
    companion object {
        /**
         * The app version comes from the package manager and stays null if the lookup fails;
         * reason and call stack are stored exactly as given, so either may be null.
         */
        fun createAnrReport(reason: String?, callStack: String?): CrashReportData {
            val report = CrashReportData()
            report.type = Type.AnrReport
            val context = BackgroundExecutors.getApplicationContext()
            val packageName = context.packageName
            var versionName: String? = null
            try {
                val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                if (packageInfo != null) {
                    versionName = packageInfo.versionName
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // The version stays unknown when the package cannot be looked up.
            }
            report.appVersion = versionName
            report.reason = reason
            report.callStack = callStack
            // Milliseconds are cut down to whole seconds, so a clock of 1234567 ms gives timestamp
            // 1234 and file name anr_log_1234.json; two reports made in the same second get the
            // same name.
            val currentTimeMillis: Long = System.currentTimeMillis() / 1000
            report.timestamp = currentTimeMillis
            report.fileName = "anr_log_" + currentTimeMillis + ".json"
            return report
        }

        fun createCrashReport(throwable: Throwable?, type: Type): CrashReportData {
            val report = CrashReportData()
            report.type = type
            val context = BackgroundExecutors.getApplicationContext()
            val packageName = context.packageName
            var versionName: String? = null
            try {
                val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                if (packageInfo != null) {
                    versionName = packageInfo.versionName
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // The version stays unknown when the package cannot be looked up.
            }
            report.appVersion = versionName
            // With a cause present, the reason is the cause's text rather than the outer
            // throwable's; without one it is the throwable's own toString, and a null throwable
            // gives a null reason.
            report.reason = if (throwable == null) null else if (throwable.cause == null) throwable.toString() else throwable.cause.toString()
            var callStack: String? = null
            if (throwable != null) {
                // Frames of the throwable and then of each cause in turn go into one flat JSON
                // array of strings, outermost first, and the array's string form becomes the call
                // stack.
                val array = JSONArray()
                var current: Throwable? = throwable
                while (current != null) {
                    for (stackTraceElement in current.stackTrace) {
                        array.put(stackTraceElement.toString())
                    }
                    // Stops when a throwable names itself as its cause, which would otherwise
                    // repeat the same frames forever.
                    if (current.cause === current) {
                        break
                    }
                    current = current.cause
                }
                callStack = array.toString()
            }
            report.callStack = callStack
            val currentTimeMillis: Long = System.currentTimeMillis() / 1000
            report.timestamp = currentTimeMillis
            // The name prefix comes from the type, unlike the fixed prefixes of the ANR and
            // analysis builders.
            report.fileName = type.logPrefix + currentTimeMillis + ".json"
            return report
        }

        /**
         * Analysis reports carry only the feature list, time and name; version, reason and call
         * stack are left unset.
         */
        fun createAnalysisReport(features: JSONArray): CrashReportData {
            val report = CrashReportData()
            report.type = Type.Analysis
            val currentTimeMillis: Long = System.currentTimeMillis() / 1000
            report.timestamp = currentTimeMillis
            report.features = features
            report.fileName = "analysis_log_" + currentTimeMillis + ".json"
            return report
        }

        fun checkPermissionMaxSdk(
            permission: String?,
            maxSdk: Int,
            list: List<PermissionInfo>
        ) {
            // Linear search for the first entry whose name equals the permission; TextUtils.equals
            // also treats two nulls as equal, and permissionInfo ends null when the list runs out.
            var permissionInfo: PermissionInfo?
            val it = list.iterator()
            while (true) {
                if (it.hasNext()) {
                    permissionInfo = it.next()
                    if (TextUtils.equals(permissionInfo.name, permission)) {
                        break
                    }
                } else {
                    permissionInfo = null
                    break
                }
            }
            // A permission absent from the list is treated as a setup error and raises
            // IllegalStateException.
            if (permissionInfo == null) {
                throw IllegalStateException(Helpers.concatAll3("Please register permissions in the AndroidManifest.xml file <uses-permission android:name=\"", permission.toString(), "\" />"))
            }
            val maxSdkVersion: Int = permissionInfo.maxSdkVersion
            // The declared maxSdkVersion must be at least the requested one: declared 28 against
            // maxSdk 30 throws, while declared 30 or more returns.
            if (maxSdkVersion >= maxSdk) {
                return
            }
            // When maxSdk is Integer.MAX_VALUE the message asks for the attribute to be deleted
            // instead of naming a minimum.
            throw IllegalArgumentException(
                "The AndroidManifest.xml file <uses-permission android:name=\""
                        + permission
                        + "\" android:maxSdkVersion=\""
                        + maxSdkVersion
                        + "\" /> does not meet the requirements, "
                        + if (maxSdk != Integer.MAX_VALUE) Helpers.concatIntSuffix(maxSdk, "the minimum requirement for maxSdkVersion is ") else Helpers.concatIntBetween(
                    maxSdkVersion,
                    "please delete the android:maxSdkVersion=\"",
                    "\" attribute"
                )
            )
        }

        /**
         * Linear scan for the character; an empty array gives false.
         */
        fun containsChar(chars: CharArray, c: Char): Boolean {
            for (ch in chars) {
                if (ch == c) {
                    return true
                }
            }
            return false
        }

        fun toCameraUnavailable(cameraAccessExceptionCompat: CameraAccessExceptionCompat): CameraUnavailableException {
            // Reasons 1 to 5 keep their number, 10001 becomes 6 and every other reason becomes 0;
            // the original exception is kept as the cause.
            val reason: Int = cameraAccessExceptionCompat.getReason()
            return CameraUnavailableException(
                if (reason == 1) 1 else if (reason == 2) 2 else if (reason == 3) 3 else if (reason == 4) 4 else if (reason == 5) 5 else if (reason != 10001) 0 else 6,
                cameraAccessExceptionCompat
            )
        }

        fun drawToBitmap(gradientDrawable: GradientDrawable, width: Int, height: Int): Bitmap {
            // An opaque drawable (opacity -1) needs no alpha and gets RGB_565; any other opacity
            // gets ARGB_8888.
            val config: Bitmap.Config =
                if (gradientDrawable.opacity != -1) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
            val createBitmap: Bitmap = Bitmap.createBitmap(width, height, config)
            val canvas = Canvas(createBitmap)
            // Bounds must cover the whole bitmap before drawing, otherwise the gradient is drawn
            // at whatever bounds it held before.
            gradientDrawable.setBounds(0, 0, width, height)
            gradientDrawable.draw(canvas)
            return createBitmap
        }

        fun createSearchFragment(imageKey: String?, fromCamera: Boolean): ImageSearchFragment {
            return ImageSearchFragment(fromCamera, imageKey)
        }

        fun isResponseValid(httpResponse: HttpResponse<*>): Boolean {
            // A token failure returns false with no toast; any other failure shows the server
            // message first.
            if (!httpResponse.isSuccess()) {
                if (httpResponse.isTokenFail()) {
                    return false
                }
                ToastUtils.show(1, httpResponse.getMessage())
                return false
            }
            val data = httpResponse.getData()
            // A successful response still fails when data is null or an empty collection or map;
            // other data, including an empty string, counts as valid.
            if (data == null || (data is Collection<*> && data.isEmpty()) || (data is Map<*, *> && data.isEmpty())) {
                EmptyDataNotifier.notifyEmpty()
                return false
            }
            return true
        }

        fun getEmojiConsistencySet(): Set<*> {
            try {
                // Looked up by reflection, so when the class or method is absent the catch below
                // returns an empty set.
                val invoke: Any? = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", *arrayOfNulls<Class<*>>(0)).invoke(null, *arrayOfNulls<Any>(0))
                if (invoke == null) {
                    return Collections.emptySet<Any>()
                }
                val set = invoke as Set<*>
                // Only a set made entirely of int arrays is accepted.
                for (item in set) {
                    if (item !is IntArray) {
                        return Collections.emptySet<Any>()
                    }
                }
                return set
            } catch (th: Throwable) {
                return Collections.emptySet<Any>()
            }
        }

        fun normalizeColor(value: String?): String? {
            // Null input falls back to white.
            if (value == null) {
                return "#FFFFFF"
            }
            // A bare three- or six-character value gets a leading #, so abc becomes #abc and
            // 123456 becomes #123456; other lengths are left as they are.
            val color = if (!value.startsWith("#")) {
                if (value.length == 3 || value.length == 6) {
                    "#$value"
                } else value
            } else value
            // Only four-character results are expanded: #abc becomes #aabbcc by doubling each
            // digit, while a string such as abcd has no # and passes through unchanged.
            return if (color != null && color.length != 4) {
                color
            } else "#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])".toRegex()
                .replace(color, "#$1$1$2$2$3$3")
        }

        fun parseLogFile(file: File): CrashReportData {
            val report = CrashReportData()
            val fileName: String = file.name
            report.fileName = fileName
            // The type comes only from the file name prefix; a name matching none of them is
            // Unknown.
            report.type = if (fileName.startsWith("crash_log_")) Type.CrashReport else if (fileName.startsWith("shield_log_")) Type.CrashShield else if (fileName.startsWith(
                    "thread_check_log_"
                )
            ) Type.ThreadCheck else if (fileName.startsWith("analysis_log_")) Type.Analysis else if (fileName.startsWith(
                    "anr_log_"
                )
            ) Type.AnrReport else Type.Unknown
            // The JSON is looked up by the bare file name, not the file's path; when nothing is
            // read, only name and type are set.
            val readJson: JSONObject? = DensityUtils.readJson(fileName)
            if (readJson != null) {
                // Missing keys give timestamp 0 and null for the text fields and the feature list.
                report.timestamp = readJson.optLong("timestamp", 0L)
                report.appVersion = readJson.optString("app_version", null as String?)
                report.reason = readJson.optString("reason", null as String?)
                report.callStack = readJson.optString("callstack", null as String?)
                report.features = readJson.optJSONArray("feature_names")
            }
            return report
        }
    }

    /**
     * Subclasses supply both values; nothing in the companion calls them.
     */
    abstract fun intValue(): Int

    abstract fun booleanValue(): Boolean
}
