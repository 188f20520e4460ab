// Parts of TaskRunnable.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of TaskRunnable.kt where it stood.

// from line 7:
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

// from line 31:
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

// from line 109:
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

// from line 124:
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

// from line 179:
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

// from line 208:
                themeView.setPlaceholderDrawable(ThemeConfig.placeholders.createService())
            }
            18 -> {
                val observer = target as ViewObserver
                // Once the class has been marked by CrashShieldHandler, scanning stops. The inner catch
                // swallows Exceptions, and only other Throwables reach protect.
                if (!CrashShieldHandler.isProtected(ViewObserver::class.java)) {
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
                        CrashShieldHandler.protect(ViewObserver::class.java, e)
                    }
                }

// from line 243:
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

// from line 296:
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
