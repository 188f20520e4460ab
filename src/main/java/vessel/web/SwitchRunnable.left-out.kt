// Parts of SwitchRunnable.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of SwitchRunnable.kt where it stood.

// from line 39:
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.lzf.easyfloat.data.FloatConfig
import com.renvovia.ActionCallback
import com.renvovia.dynamic.image.search.activity.ImageCaptureActivity
import com.renvovia.log.utils.LogUtil

import floatwindow.FloatWindow
import floatwindow.FloatWindowManager
import frame.FrameListener
import glutils.GlChecks

import io.grpc.o1_2

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

import listext.getFromEndArrayList
import mediasource.MediaPeriodKey
import ondevice.OnDeviceEventManager
import ondevice.RemoteEventSender

import org.greenrobot.eventbus.util.AsyncExecutor

import perfproto.TraceMetric
import perfproto.TraceMetricBuilder
import pipeline.PipelineItem
import pipeline.PipelineStage
import playback.ScreenCaptureHolder
import player.PlayerEventHandler
import androidx.media3.common.util.Util as Util2
import queue.MessageQueue
import app.render.MessageStream
import surface.ProcessorSurfaceOutput
import surface.ProcessorTask
import surface.SurfaceProcessor
import surface.SurfaceReleaseCallback
import app.tasks2.TaskRunnable
import threads.ThreadChecks
import transform.SurfaceRequestListener
import app.context.AppUtils

// from line 119:
            }
            1 -> {
                val wrapper = mOfflineWebViewClient as BillingClientWrapper
                val queryRunnable = uri as j_2
                // The query is skipped once the class is marked in CrashShieldHandler. A throwable is
                // handed to CrashShieldHandler.protect and never propagated.
                if (!CrashShieldHandler.isProtected(BillingClientWrapper::class.java)) {
                    try {
                        val ids = wrapper.queriedTypes
                        // A copy is passed, so later changes to queriedTypes do not affect this
                        // query.
                        val copy = ArrayList(ids)
                        wrapper.queryPurchaseHistory(copy, queryRunnable)
                    } catch (th: Throwable) {
                        CrashShieldHandler.protect(BillingClientWrapper::class.java, th)
                    }
                }
            }
            2 ->{
                val popbody: o1_2 = mOfflineWebViewClient as o1_2
                val tag: FloatWindow = uri as FloatWindow
                // The window is registered only when show() returns true. A null floatTag throws
                // here.
                if (tag.show()) {
                    FloatWindowManager.windowMap.put((popbody.b as FloatConfig).floatTag!!, popbody.c as FloatWindow)
                }

// from line 174:
            }
            4 -> {
                // Cases 4 to 7 must run on the main thread and do nothing further for an aborted
                // request. The capture completer must already be done before the request is marked
                // complete and the result is dispatched.
                val request = (mOfflineWebViewClient as CaptureProcessingCallback).request
                ThreadChecks.checkMainThread()
                val aborted = request.aborted
                val image = uri as b1_2?
                if (aborted) {
                    // An aborted request still closes the image, so it is not left open. A null
                    // image throws here.
                    image!!.close()
                } else {
                    AppUtils.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        request.captureCompleter.future.isDone
                    )
                    request.markComplete()
                    val pictureRequest = request.pictureRequest
                    pictureRequest.executor.execute(TaskRunnable(pictureRequest, image))
                }
            }
            5 -> {
                val request = (mOfflineWebViewClient as CaptureProcessingCallback).request
                ThreadChecks.checkMainThread()
                if (!request.aborted) {
                    AppUtils.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        request.captureCompleter.future.isDone
                    )
                    request.markComplete()
                    val pictureRequest = request.pictureRequest
                    val results = uri as v0_2?
                    pictureRequest.executor.execute(SwitchRunnable(10, pictureRequest, results))
                }
            }
            6 -> {
                val request = (mOfflineWebViewClient as CaptureProcessingCallback).request
                ThreadChecks.checkMainThread()
                // Unlike cases 4, 5 and 7, this forwards the bitmap without the completer check
                // and without marking the request complete.
                if (!request.aborted) {
                    val pictureRequest = request.pictureRequest
                    pictureRequest.executor.execute(
                        j_2(
                            pictureRequest,
                            uri as Bitmap?
                        )
                    )
                }
            }
            7 -> {
                val request = (mOfflineWebViewClient as CaptureProcessingCallback).request
                ThreadChecks.checkMainThread()
                if (!request.aborted) {
                    AppUtils.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        request.captureCompleter.future.isDone
                    )
                    request.markComplete()
                    val error = uri as ImageCaptureException?
                    ThreadChecks.checkMainThread()
                    val pictureRequest = request.pictureRequest
                    // The error is delivered by case 9 on the request's executor.
                    pictureRequest.executor.execute(
                        SwitchRunnable(
                            9,
                            pictureRequest,
                            error
                        )
                    )
                }
            }
            8 -> {
                (mOfflineWebViewClient as CaptureManager).pendingRequests.remove(
                    uri as CaptureRequestCallback
                )
            }
            9 -> {
               // Without a callback this throws IllegalStateException instead of dropping the
               // error.
               val mCallback = (mOfflineWebViewClient as PictureRequest).callback
                    ?: throw IllegalStateException("One and only one callback is allowed.")
                mCallback.onError(
                    uri as ImageCaptureException?
                )
            }
            10 -> {
                val callback: ImageCaptureCallback =
                    (mOfflineWebViewClient as PictureRequest).callback!!
                // Results must be non-null or this throws.
                val results = (uri as v0_2?)!!
                val savedUri = results.savedUri
                val activity = callback.activity as ImageCaptureActivity
                if (savedUri != null) {
                    LogUtil.i("ImageCaptureActivity", "Photo saved in $savedUri")
                    ImageCaptureActivity.onPhotoSaved(activity, savedUri.toString())
                    activity.savedPhotoUri = savedUri
                }
                // Cleared whether or not a saved Uri was returned, so another capture can start.
                activity.isTakingPicture = false
            }
            11 -> {
                val applicationId = mOfflineWebViewClient as String
                val event = uri as AppEvent
                // There are two nested guards. A send failure is recorded under RemoteEventSender,
                // and any other failure under OnDeviceEventManager.
                if (!CrashShieldHandler.isProtected(OnDeviceEventManager::class.java)) {
                    try {
                        val eventList = listOf(event)
                        if (!CrashShieldHandler.isProtected(RemoteEventSender::class.java)) {
                            try {
                                RemoteEventSender.instance.sendEvents(
                                    RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS,
                                    applicationId,
                                    eventList
                                )
                            } catch (th: Throwable) {
                                CrashShieldHandler.protect(RemoteEventSender::class.java, th)
                            }
                        }
                    } catch (th2: Throwable) {
                        CrashShieldHandler.protect(OnDeviceEventManager::class.java, th2)
                    }
                }
            }
            12 -> {
                AsyncExecutor.a(mOfflineWebViewClient as AsyncExecutor?, uri as AsyncExecutor.RunnableEx?)

// from line 307:
                (uri as k_2<*>).cancel(true)
            }
            14->{
                val queriedEvent = mOfflineWebViewClient as String
                val buttonText = uri as String
                ButtonEventTracker.queriedEvents
                EventLogger.logEvent(queriedEvent, buttonText, FloatArray(0))
            }
            15->{
                FragmentStrictMode.a(mOfflineWebViewClient as FragmentStrictMode.Policy?, uri as Violation?)
            }
            16->{
                FragmentStrictMode.b(mOfflineWebViewClient as String?, uri as Violation?)
            }
            17 ->{
                (((mOfflineWebViewClient as DispatchingCallback).value as t_2).g
                    as PlayerEventHandler).onEvent(uri as z0_2?)
            }
            18 -> {
                val holder: ScreenCaptureHolder = mOfflineWebViewClient as ScreenCaptureHolder
                val view: androidx.media3.exoplayer.g_2 = uri as androidx.media3.exoplayer.g_2

                // Entering and leaving view's monitor waits for any thread that currently holds
                // it.
                synchronized(view){ }

                val playerView: e0_2 = holder.player as e0_2
                Util2.SDK_INT
                val collector = playerView.a.s
                val eventTime = collector.createEventTime(collector.periodTracker.currentPeriodId as MediaPeriodKey)
                collector.sendEvent(eventTime, 1020, ActionCallback(eventTime, view, 21))
            }
            19->{
                val surfaceView = mOfflineWebViewClient as SphericalGLSurfaceView?
                val surfaceTexture = surfaceView!!.g
                val surface = surfaceView.h
                val newSurfaceTexture = uri as SurfaceTexture
                // The new texture and surface are installed and given to every listener before the
                // old ones are released. Either old one may be null.
                val newSurface = Surface(newSurfaceTexture)
                surfaceView.g = newSurfaceTexture
                surfaceView.h = newSurface
                for (videoListener in surfaceView.a as CopyOnWriteArrayList<e0_2>) {
                    videoListener.a.h0(newSurface)
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                surface?.release()
            }
            20->{
                AppStartTrace.v
                val trace: AppStartTrace = mOfflineWebViewClient as AppStartTrace
                val stateForStartTrace: TraceMetric = (uri as TraceMetricBuilder).build() as TraceMetric
                val processState: ApplicationProcessState = ApplicationProcessState.FOREGROUND_BACKGROUND
                trace.b.c(stateForStartTrace, processState)
            }
            21 -> {
                (mOfflineWebViewClient as SurfaceProcessor).pendingTasks.add(uri as ProcessorTask)
            }
            22 -> {
                val processor = mOfflineWebViewClient as SurfaceProcessor
                val executor = processor.glExecutor
                val output = uri as ProcessorSurfaceOutput
                // The surface is registered with the renderer and also recorded against its
                // output.
                val surfaceSize = output.getSurface(executor, FrameListener(1, processor, output))
                processor.renderer.registerOutputSurface(surfaceSize)
                processor.outputSurfaces.put(output, surfaceSize)
            }
            23 -> {
                val processor = mOfflineWebViewClient as SurfaceProcessor
                // Incremented before the GL checks run.
                processor.inputSurfaceCount++

                val surfaceProcessorNode = processor.renderer

                GlChecks.checkInitialized(surfaceProcessorNode.initState, true)

                GlChecks.checkGlThread(surfaceProcessorNode.glThread)

                val surfaceTexture = SurfaceTexture(surfaceProcessorNode.externalTextureId)

                val request = uri as x1_2
                val size = request.resolution
                // The buffer size is set to the requested resolution before the Surface is created
                // from it.
                surfaceTexture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(surfaceTexture)

                val requestListener = SurfaceRequestListener(processor, request)

                val executor = processor.glExecutor
                // The request listener is attached before the surface is provided.
                request.setTransformationInfoListener(executor, requestListener)

                request.provideSurface(surface, executor, SurfaceReleaseCallback(processor, request, surfaceTexture, surface))

                // Frame-available callbacks for this texture arrive on glHandler.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler)
            }
            24 -> {
                val output = mOfflineWebViewClient as ProcessorSurfaceOutput
                val atomicReference = uri as AtomicReference<*>
                (atomicReference.get() as androidx.core.util.a_2<Any?>).accept(
                    androidx.camera.core.j_2(
                        output,
                    )
                )
            }
            25 -> {
                val processor = mOfflineWebViewClient as DualSurfaceProcessor
                processor.inputSurfaceCount++
                val surfaceRequest = uri as x1_2
                val outputNode = processor.renderer
                GlChecks.checkInitialized(outputNode.initState, true)
                GlChecks.checkGlThread(outputNode.glThread)

                // The request's flag picks the primary or the secondary texture id.
                val isPrimary = surfaceRequest.isPrimary
                val surfaceTexture = SurfaceTexture(
                    if (isPrimary) outputNode.primaryTextureId else outputNode.secondaryTextureId)

                val size = surfaceRequest.resolution
                surfaceTexture.setDefaultBufferSize(size.width, size.height)

                val surface = Surface(surfaceTexture)

                val releaseCallback = DualSurfaceReleaseCallback(processor, surfaceTexture, surface)

                surfaceRequest.provideSurface(surface, processor.glExecutor, releaseCallback)

                // Only the secondary texture gets a frame-available listener. Frames on the
                // primary do not call the processor directly.
                if (isPrimary) {
                    processor.primaryTexture = surfaceTexture
                } else {
                    processor.secondaryTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler)
                }
            }
            26 -> {
                val processor = mOfflineWebViewClient as DualSurfaceProcessor
                val executor = processor.glExecutor
                val output = uri as ProcessorSurfaceOutput
                // Same as case 22, but for the dual-surface processor.
                val surface = output.getSurface(executor, FrameListener(2, processor, output))
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
