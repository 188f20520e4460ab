/*
 * Provides static helpers for moving or copying files, choosing a list page size, measuring the
 * status bar for a floating window, picking a faster host from a network diagnosis, and building
 * slide animations and line paths. The helpers work independently, except that createSlideAnimator
 * calls statusBarHeight to push bottom targets fully past the screen edge. Every helper is exposed
 * through the companion with @JvmStatic, so Java callers reach them as static methods.
 */
package app.util2

import android.animation.ValueAnimator
import android.content.ContentResolver
import android.graphics.Path
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.WindowManager
import androidx.camera.core.ImageCaptureException
import app.context.AppContext
import com.lzf.easyfloat.enums.SidePattern
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.network.diagnosis.DiagnosisResult
import com.renvovia.business.net.NetworkDiagnosisMgr
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.min

/**
 * File, page-size, status-bar, host-choice and animation helpers.
 */
class AppUtils(@JvmField val kind: Int) {
    companion object {

        /**
         * Moves the source onto the target by deleting any existing target and then renaming the
         * source. On success it returns a file URI for the target path; otherwise it throws
         * ImageCaptureException with code 1 and the target's absolute path.
         */
        @JvmStatic
        @Throws(ImageCaptureException::class)
        fun overwriteFile(
            sourceFile: File,
            targetFile: File
        ): Uri {
            if (targetFile.exists()) {
                targetFile.delete()
            }
            if (sourceFile.renameTo(targetFile)) {
                return Uri.fromFile(targetFile)
            }
            throw ImageCaptureException(
                1,
                "Failed to overwrite the file: ${targetFile.absolutePath}",
                null
            )
        }

        /**
         * Starts from 20 and replaces that value only when the object at com.google.firebase.b_2.a
         * exists and is enabled, and its fitLevel is empty or contains the device level stored
         * under k_device_level. A null or non-positive feature size falls back to 20. For example,
         * a size of 50 with an empty fitLevel gives 50, while a size of 0 gives 20.
         */
        @JvmStatic
        fun getPageSize(): Int {
            var listPageSize = 20
            com.google.firebase.b_2.a?.apply {
                if (enabled) {
                    if (fitLevel.isNullOrEmpty() || fitLevel?.contains(
                            AppCacheHelper.getStringPref(
                                AppContext.getContext(),
                                "k_device_level",
                                null
                            )
                        ) == true
                    )
                        listPageSize = feature?.listPageSize ?: 0
                }
            }
            return if (listPageSize > 0) listPageSize else 20
        }

        /**
         * Returns the system status_bar_height dimension only when the view's on-screen y equals
         * the y in its layout params; otherwise it returns 0. For example, params.y 100 with
         * screen y 100 returns the dimension, while screen y 163 returns 0. It also returns 0 when
         * the resource id is not found.
         */
        @JvmStatic
        fun statusBarHeight(
            mFloatView: View,
            mParams: WindowManager.LayoutParams
        ): Int {
            var statusBarHeight = 0

            val location = IntArray(2)
            mFloatView.getLocationOnScreen(location)
            if (location[1] == mParams.y) {
                val resources = mFloatView.context.applicationContext.resources
                val resId = resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
                statusBarHeight =
                    if (resId > 0) resources.getDimensionPixelSize(resId) else 0
            }
            return statusBarHeight
        }

        /**
         * Streams the file into the URI in 1024-byte chunks; `use` closes both streams even if a
         * read or write throws.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyFileToUri(
            file: File,
            uri: Uri,
            resolver: ContentResolver
        ) {
            resolver.openOutputStream(uri).use { outputStream ->
                if (outputStream != null) {
                    FileInputStream(file).use { inputStream ->
                        val buffer = ByteArray(1024)
                        while (true) {
                            val length = inputStream.read(buffer)
                            // read returns -1 at end of stream, so any non-positive length ends
                            // the copy.
                            if (length <= 0) {
                                break
                            }
                            outputStream.write(buffer, 0, length)
                        }
                    }
                } else {
                    // A null output stream from the resolver is reported as FileNotFoundException
                    // rather than being skipped silently.
                    throw FileNotFoundException("$uri cannot be resolved.")
                }
            }
        }

        /**
         * Returns a host to switch to, or null to keep baseHost. If baseHost appears among the api
         * entries, all api entries are compared using apiTimeMs. Otherwise, the resource entries
         * sharing the type of baseHost's resource are compared using timeMs. Entries marked
         * disableSwitch are dropped, and the fastest entry with a 2xx status is chosen.
         */
        @JvmStatic
        fun findBestUrl(
            result: DiagnosisResult,
            baseHost: String,
            threshold: Int
        ): String? {
            val context = NetworkDiagnosisMgr.context
            // A missing connectivity block, a blank host or a negative threshold gives no
            // recommendation.
            if (result.connectivity == null || baseHost.isBlank() || threshold < 0 || baseHost.isBlank()) {
                return null
            }

            val isUrlSpecified =
                result.connectivity?.api?.any { NetworkDiagnosisMgr.hostOf(it.url) == baseHost } ?: false

            val targetUrls = if (isUrlSpecified) {
                result.connectivity?.api
            } else {

                // Returns null when no resource entry has baseHost, since there is then no type to
                // compare within.
                val targetType =
                    result.connectivity?.resources?.firstOrNull { NetworkDiagnosisMgr.hostOf(it.url) == baseHost }?.type
                        ?: return null
                result.connectivity?.resources?.filter { it.type == targetType }
            } ?: return null

            // Returns null when every candidate has disableSwitch set.
            val filteredUrls = targetUrls.filter { !it.disableSwitch }.takeIf { it.isNotEmpty() }
                ?: return null

            // Can be null even when baseHost was found, if its entry has disableSwitch set.
            val baseHostResult =
                filteredUrls.firstOrNull { NetworkDiagnosisMgr.hostOf(it.url) == baseHost }

            // Null when no remaining entry has a 2xx status, which makes the whole result null.
            val bestUrlCandidate = filteredUrls
                .filter { it.status in 200..299 }
                .takeIf { it.isNotEmpty() }
                ?.minByOrNull { if (isUrlSpecified) NetworkDiagnosisMgr.apiTimeMs(it) else it.timeMs }

            return bestUrlCandidate?.let {
                // With no healthy base entry, the fastest host wins outright. When the fastest
                // entry is the base itself, this returns baseHost's own host.
                if (baseHostResult == null || baseHostResult.status !in 200..299 || it == baseHostResult) {
                    return@let NetworkDiagnosisMgr.hostOf(it.url)
                }

                val baseHostTime = if (isUrlSpecified)
                    NetworkDiagnosisMgr.apiTimeMs(baseHostResult)
                else
                    baseHostResult.timeMs
                val candidateTime =
                    if (isUrlSpecified) NetworkDiagnosisMgr.apiTimeMs(it) else it.timeMs

                // The candidate must beat the base by at least threshold ms. For example, a base
                // of 300 and a candidate of 180 give a gap of 120, so a threshold of 100 switches
                // hosts while 150 returns null.
                if (baseHostTime - candidateTime >= threshold) {
                    NetworkDiagnosisMgr.hostOf(it.url)
                } else {
                    null
                }
            }
        }

        /**
         * Measures the view's distance to each screen edge and chooses an off-screen coordinate
         * and an axis from sidePattern. The animator runs from off-screen to the current position,
         * or in reverse when isLast is true. Each frame writes into the shared mParams and re-lays
         * out the window, so mParams ends at the final animated value.
         */
        @JvmStatic
        fun createSlideAnimator(
            mFloatView: View,
            mParams: WindowManager.LayoutParams,
            mWindowManager: WindowManager,
            sidePattern: SidePattern,
            isLast: Boolean
        ): ValueAnimator {
            val windows = Rect()
            mWindowManager.defaultDisplay.getRectSize(windows)
            val left = mParams.x
            val right = windows.right - (mParams.x + mFloatView.right)
            val top = mParams.y
            val bottom = windows.bottom - (mParams.y + mFloatView.bottom)
            // Used only by the fallback branch to choose an axis.
            val horSpace = min(left, right)
            val verSpace = min(top, bottom)

            // (off-screen position, current position, whether the x coordinate moves)
            val slide = when (sidePattern) {
                SidePattern.DEFAULT,
                SidePattern.AUTO_HORIZONTAL,
                SidePattern.RESULT_HORIZONTAL -> Triple(
                    if (left < right) -mFloatView.right else windows.right,
                    mParams.x,
                    true
                )

                // Bottom targets add the status bar height from statusBarHeight so the view clears
                // the bottom edge.
                SidePattern.AUTO_VERTICAL,
                SidePattern.RESULT_VERTICAL -> Triple(
                    if (top < bottom) -mFloatView.bottom else windows.bottom + statusBarHeight(
                        mFloatView,
                        mParams
                    ),
                    mParams.y,
                    false
                )

                SidePattern.LEFT,
                SidePattern.RESULT_LEFT -> Triple(-mFloatView.right, mParams.x, true)

                SidePattern.RIGHT,
                SidePattern.RESULT_RIGHT -> Triple(windows.right, mParams.x, true)

                SidePattern.TOP,
                SidePattern.RESULT_TOP -> Triple(-mFloatView.bottom, mParams.y, false)

                SidePattern.BOTTOM,
                SidePattern.RESULT_BOTTOM -> Triple(
                    windows.bottom + statusBarHeight(mFloatView, mParams),
                    mParams.y,
                    false
                )

                else -> if (horSpace <= verSpace) {
                    // Other patterns slide along the axis with the smaller nearest-edge distance,
                    // and ties go horizontal. For example, left 40, right 600, top 300, bottom 900
                    // gives 40 ≤ 300, so the view moves horizontally to -right.
                    Triple(
                        if (left < right) -mFloatView.right else windows.right,
                        mParams.x,
                        true
                    )

                } else {
                    Triple(
                        if (top < bottom) -mFloatView.bottom else windows.bottom + statusBarHeight(
                            mFloatView,
                            mParams
                        ),
                        mParams.y,
                        false
                    )

                }
            }

            val animator = ValueAnimator.ofInt(
                if (isLast) slide.second else slide.first,
                if (isLast) slide.first else slide.second
            )
            animator.addUpdateListener { ani ->
                if (slide.third) {
                    mParams.x = ani.animatedValue as Int
                } else {
                    mParams.y = ani.animatedValue as Int
                }
                mWindowManager.updateViewLayout(mFloatView, mParams)
            }
            return animator
        }

        /**
         * Builds a path holding a single straight segment from the start point to the end point.
         */
        @JvmStatic
        fun createLinePath(
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float
        ): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }
    }
}
