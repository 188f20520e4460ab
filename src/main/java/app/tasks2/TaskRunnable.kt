package app.tasks2

import android.app.Activity
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.StateListDrawable
import android.util.Size
import android.view.Surface
import androidx.camera.core.ImageProxy as b1_2
import androidx.camera.core.e1_2
import androidx.camera.core.g0_2
import androidx.camera.core.impl.p0_2
import androidx.camera.core.impl.s0_2
import androidx.camera.core.j0_2
import androidx.camera.core.k1_2
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.u1_2
import androidx.camera.lifecycle.LifecycleCamera
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import app.analytics.EventCollector
import app.camera.CameraController
import app.camera.CameraTask
import app.compat.ActivityRecreator
import app.fensatix.FensaTix
import app.filter.SizeFilter
import app.log.Logger
import app.media.FlushTracker
import app.playback.PlaybackRenderer
import app.playback.PlaybackTracker
import app.popup.PopupColors
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils as SensitiveDataChecker
import app.processing.ProcessorNodeHolder
import app.render.RenderTask
import app.resolution.RatioStrategy
import app.resolution.SizeSelector
import app.resolution.SizeStrategy
import app.scan.CameraScan
import app.scan.FrameAnalyzer
import app.sheet.ThirdLoginManager
import app.surface.OutputSurface
import app.surface.SurfaceEntry
import app.surface.SurfaceLink
import app.threads.Threads
import app.timing.PageTimingReporter
import app.vessel.web2.VesselWebUtils
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy as ClickableViewScanner
import app.viewscan.ViewClickListeners
import app.viewscan.ViewObserver
import com.facebook.appevents.internal.AppEventUtility as ViewUtility
import com.google.android.material.sidesheet.SideSheetBehavior
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.lzf.easyfloat.permission.PermissionFragment
import com.pubnub.api.eventengine.EffectDispatcher
import com.pubnub.api.eventengine.EventEngine
import com.pubnub.extension.a
import com.renvovia.home.view.MultiTaskAction
import com.renvovia.task.bean.TackingActionBean
import com.renvovia.theme.ThemeConfig
import com.renvovia.theme.view.ThmGoodsImgCard
import com.renvovia.theme.view.ThmPlaceholderView
import com.renvovia.vessel.view.SystemWebView
import io.grpc.internal.k3_2
import io.grpc.internal.q4_2
import io.grpc.internal.r4_2
import io.sentry.z0_2
import albedor.EventTracker
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 通用 Runnable，根据 type 执行不同逻辑。
 */
class TaskRunnable(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    /**
     * The time argument is ignored. This constructor always makes a type 14 task.
     */
    constructor(target: CameraTask, time: b1_2) : this(target, 14)

    /**
     * type picks the branch, and target is cast to what that branch expects. A mismatched pair
     * throws ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> (target as PendingWork).execute()
            1 -> {
                val th = target as EventCollector
                th.sendEvent(th.currentEventTime(), 1028, MultiTaskAction(19))
                th.listeners.release()
            }
            2 -> {
                val popup = target as InputConfirmPopupView
                // Both drawables are built at the input's measured width, so nothing happens until
                // the view has been measured.
                if (popup.e.measuredWidth > 0) {
                    val normalBg = com.lxj.xpopup.util.a_2.b(popup.resources, popup.e.measuredWidth, Color.parseColor("#888888"))
                    val focusBg = com.lxj.xpopup.util.a_2.b(popup.resources, popup.e.measuredWidth, PopupColors.primaryColor)
                    val inputView = popup.e
                    val stateBg = StateListDrawable()
                    // A StateListDrawable uses the first matching state. The empty state matches
                    // everything, so it must be added after the focused state.
                    stateBg.addState(intArrayOf(android.R.attr.state_focused), focusBg)
                    stateBg.addState(IntArray(0), normalBg)
                    inputView.setBackgroundDrawable(stateBg)
                }
            }
            3 -> {
                val tracker = target as PlaybackTracker
                // 300_000 ms is five minutes. Passing it raises the render flag and restarts the
                // count from zero.
                if (tracker.elapsedMs >= 300_000L) {
                    (tracker.callback.owner as PlaybackRenderer)._launch_timer_track = true
                    tracker.elapsedMs = 0L
                }
            }
            4 -> (target as k3_2).e()
            5 -> {
                val stream: r4_2 = (target as q4_2).b
                stream.e.a(io.grpc.internal.f0_2(stream, 13))
            }
            6 -> (target as CountDownLatch).countDown()
            7 -> io.sentry.n_2.a.c((target as z0_2).f)
            8 -> {
                val tracker = target as FlushTracker
                synchronized(tracker.lock) {
                    if (!tracker.isShutdown) {
                        // The count drops once per run, unless the tracker is shut down. At
                        // exactly zero it flushes. Below zero it stores an IllegalStateException
                        // instead of flushing.
                        tracker.pendingFlushCount--
                        if (tracker.pendingFlushCount <= 0L) {
                            if (tracker.pendingFlushCount < 0L) {
                                val ae = IllegalStateException()
                                synchronized(tracker.lock) {
                                    tracker.pendingException = ae
                                }
                            } else {
                                tracker.flush()
                            }
                        }
                    }
                }
            }
            9 -> EventTracker.enqueue(target as TackingActionBean)
            10 -> {
                val fragment = target as PermissionFragment
                fragment.activity?.let { act ->
                    val hasOverlayPermission = VesselWebUtils.hasOverlayPermission(act)
                    "PermissionFragment onActivityResult: $hasOverlayPermission"
                    PermissionFragment.a_4?.let { listener ->
                        if (hasOverlayPermission) listener.onGranted()
                        else listener.onDenied("No permission exception. You need to turn on overlay permissions.")
                    }
                    // The static listener is cleared after one delivery, so a later result cannot
                    // reach it again.
                    PermissionFragment.a_4 = null
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // has saved its state.
                    fragment.fragmentManager!!.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }
            11 -> {
                val reporter = target as PageTimingReporter
                val completer = reporter.picSize as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>?
                if (completer != null) {
                    completer.set(null)
                    // The completer is cleared after it is completed, so a repeated run does
                    // nothing.
                    reporter.picSize = null
                }
            }
            12 -> {
                val lifecycleCamera = target as LifecycleCamera?
                if (lifecycleCamera != null) {
                    lifecycleCamera.c.p?.g(false)
                }
            }
            13 -> {
                val camera = (target as e1_2).b
                (camera as CameraController).sessionHolder?.let { camInfo ->
                    val exposure = camInfo.captureState
                    // The flag is set on the main thread only. It is set once, and never while the
                    // state is closed.
                    Threads.checkMainThread()
                    if (!exposure.isClosed && !exposure.isRequested) {
                        exposure.isRequested = true
                    }
                }
            }
            14 -> {
                val task = target as CameraTask
                task.javaClass
                // This branch always throws NullPointerException.
                throw NullPointerException()
            }
            15 -> (target as SystemWebView).reload()
            16 -> {
                val activity = target as Activity
                // A finishing activity is left alone. Plain recreate() runs only when
                // ActivityRecreator.recreate returns false.
                if (!activity.isFinishing && !ActivityRecreator.recreate(activity)) activity.recreate()
            }
            17 -> {
                val themeView: ThmPlaceholderView = target as ThmGoodsImgCard
                themeView.setPlaceholderBackgroundColor(Color.parseColor("#FFF4F4F4"))
                themeView.setPlaceholderDrawable(ThemeConfig.placeholders.createService())
            }
            18 -> {
                val observer = target as ViewObserver
                // Once the class has been marked by FensaTix, scanning stops. The inner catch
                // swallows Exceptions, and only other Throwables reach protect.
                if (!FensaTix.isProtected(ViewObserver::class.java)) {
                    try {
                        try {
                            val rootView = ViewUtility.getRootView(observer.activityReference.get())
                            val activity = observer.activityReference.get()
                            if (rootView != null && activity != null) {
                                for (view in ClickableViewScanner.getAllClickableViews(rootView)) {
                                    // Sensitive views never get a listener.
                                    if (SensitiveDataChecker.isSensitiveUserData(view)) {
                                        continue
                                    }
                                    val text = ClickableViewScanner.getTextOfViewRecursively(view)
                                    // Only views whose text is 1 to 300 characters long are
                                    // attached.
                                    if (text.length > 0 && text.length <= 300) {
                                        val localClassName = activity.localClassName
                                        ViewClickListeners.attach(view, rootView, localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        FensaTix.protect(ViewObserver::class.java, e)
                    }
                }
            }
            19 -> EffectDispatcher.a(target as EffectDispatcher)
            20 -> EventEngine.a(target as EventEngine)
            21 -> {
                val scan = target as CameraScan
                try {
                    val cameraSelector = androidx.camera.core.s(LinkedHashSet())
                    val previewConfig = scan.cameraConfig
                    val previewBuilder = g0_2(1)
                    val previewRatio = previewConfig.c as RatioStrategy
                    val previewSize = SizeStrategy(previewConfig.d as Size)
                    val previewFilter = SizeFilter(previewConfig, 1)
                    val previewSelector = SizeSelector(previewRatio, previewSize, previewFilter)
                    val resolutionSelectorKey = s0_2.b0
                    previewBuilder.b.o(resolutionSelectorKey, previewSelector)
                    val preview: k1_2 = previewBuilder.d()
                    preview.E(scan.previewView.surfaceProvider)
                    val analysisConfig = scan.cameraConfig
                    val analysisBuilder = g0_2(0)
                    val analysisOptions = analysisBuilder.b
                    analysisOptions.o(p0_2.e, 1)
                    analysisBuilder.e()
                    val analysisRatio = analysisConfig.c as RatioStrategy
                    val analysisSize = SizeStrategy(analysisConfig.e as Size)
                    val analysisFilter = SizeFilter(analysisConfig, 0)
                    analysisOptions.o(resolutionSelectorKey, SizeSelector(analysisRatio, analysisSize, analysisFilter))
                    val imageAnalysis: j0_2 = analysisBuilder.c()
                    imageAnalysis.F(Executors.newSingleThreadExecutor(), FrameAnalyzer(scan))
                    // If a camera is already set, f() runs on the provider before c binds preview
                    // and analysis again.
                    if (scan.camera != null) {
                        (scan.cameraProviderFuture.get() as androidx.camera.lifecycle.f_2).f()
                    }
                    scan.camera = (scan.cameraProviderFuture.get() as androidx.camera.lifecycle.f_2)
                        .c(scan.lifecycleOwner, cameraSelector, preview, imageAnalysis)
                    Logger.debug("Preview resolution: " + (preview.i().b as androidx.camera.core.h_2).a)
                    Logger.debug("ImageAnalysis resolution: " + (imageAnalysis.i().b as androidx.camera.core.h_2).a)
                } catch (e: Exception) {
                    Logger.log(6, e)
                }
            }
            22 -> (target as RenderTask).javaClass
            23 -> {
                val thirdLoginSheetHelper = target as ThirdLoginManager
                thirdLoginSheetHelper.isSettling = false
                val behavior = thirdLoginSheetHelper.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper is still settling, settleTo is called again. Otherwise,
                // when behavior.h is 2, the target state is applied through x.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    thirdLoginSheetHelper.settleTo(thirdLoginSheetHelper.targetState)
                } else if (behavior.h == 2) {
                    behavior.x(thirdLoginSheetHelper.targetState)
                }
            }
            24 -> a(target as Function0<Unit>)
            25 -> {
                val sphericalGLSurfaceView = target as SphericalGLSurfaceView
                val video: Surface? = sphericalGLSurfaceView.h
                // Listeners get h0(null) before the surface is released, and only if a surface
                // exists.
                if (video != null) {
                    for (listener in sphericalGLSurfaceView.a as CopyOnWriteArrayList<androidx.media3.exoplayer.e0_2>) {
                        listener.a.h0(null)
                    }
                }
                val sphericalSurfaceTexture: SurfaceTexture? = sphericalGLSurfaceView.g
                sphericalSurfaceTexture?.release()
                video?.release()
                // Both fields are nulled after release, so a second run releases nothing twice.
                sphericalGLSurfaceView.g = null
                sphericalGLSurfaceView.h = null
            }
            26 -> (target as OutputSurface).close()
            27 -> {
                val retryHelper = target as SurfaceEntry
                // released is set before cleanup runs.
                retryHelper.released = true
                retryHelper.cleanup()
            }
            28 -> (target as u1_2).a()
            else -> {
                // This branch handles every type not listed above, including negative ones and
                // types above 28.
                val outputs = (target as ProcessorNodeHolder).outputs as SurfaceProcessorNode.Out?
                if (outputs != null) {
                    for (link in outputs.values as Collection<SurfaceLink>) {
                        link.disconnect()
                    }
                }
            }
        }
    }
}
