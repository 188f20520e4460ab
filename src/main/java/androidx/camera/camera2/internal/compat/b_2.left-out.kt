// Parts of b_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of b_2.kt where it stood.

// from line 79:
            // Selectors 0 to 2 forward to the callback held in q_2.b. That callback runs on
            // whichever thread runs this Runnable.
            0 -> {
                ((b as androidx.camera.camera2.internal.q_2).b as CameraCaptureSession.CaptureCallback).onCaptureCompleted(
                    c as CameraCaptureSession,
                    d as CaptureRequest,
                    e as TotalCaptureResult
                )
            }
            /**
             * Same forwarding as selector 0, but for a capture still in progress; e must be a
             * partial CaptureResult, and the casts throw ClassCastException if any argument has
             * another type.
             */
            1 -> {
                ((b as androidx.camera.camera2.internal.q_2).b as CameraCaptureSession.CaptureCallback).onCaptureProgressed(
                    c as CameraCaptureSession,
                    d as CaptureRequest,
                    e as CaptureResult
                )
            }
            /**
             * The failure path of the same callback; e carries the CaptureFailure for the request
             * in d.
             */
            2 -> {
                ((b as androidx.camera.camera2.internal.q_2).b as CameraCaptureSession.CaptureCallback).onCaptureFailed(
                    c as CameraCaptureSession,
                    d as CaptureRequest,
                    e as CaptureFailure
                )
            }
            3 -> {
                val u0 = c as u0_2
                val executor = d as Executor
                val progress = e as PictureResultCallback
                (b as y0).H(u0, executor, progress)
            }
            4 -> {
                val h = (b as d1_2).b.h
                val pair = c as Pair<*, *>
                // The pair in c supplies the first two arguments; both casts are to nullable
                // types, so a null inside the pair passes through to onLoadEvent.
                h.onLoadEvent(
                    pair.first as Int?, pair.second as MediaPeriodKey?,
                    d as LoadEventDetails?, e as MediaLoadDetails?
                )
            }
            /**
             * Selector 5 creates a worker by class name and either links the future to that
             * worker's remote work or fails the future.
             */
            5 -> {
                val className = c as String
                val params = d as WorkerParameters
                val future = e as androidx.work.impl.utils.futures.i_2
                val j = b as androidx.work.multiprocess.j_2
                try {
                    val worker = j.c.c.a(j.b, className, params)
                    // A null worker means no instance could be created, so the future is failed
                    // with IllegalStateException rather than left pending.
                    if (worker == null) {
                        val message = "Unable to create an instance of $className"
                        androidx.work.q_2.a()
                        future.k(IllegalStateException(message))
                    } else if (worker !is RemoteListenableWorker) {
                        // A worker of any other type cannot start remote work, so the future fails
                        // with a message naming the class it does not extend.
                        val message = (className
                                + " does not extend "
                                + RemoteListenableWorker::class.java.name)
                        androidx.work.q_2.a()
                        future.k(IllegalStateException(message))
                    } else {
                        // Start the work inside the worker.
                        future.l(worker.startRemoteWork())
                    }
                } catch (throwable: Throwable) {
                    // Any throwable from creating or starting the worker ends up in the future
                    // instead of escaping the Runnable.
                    future.k(throwable)
                }
            }
            /**
             * Selector 6 tears down a preview surface; the release listener is cleared after it
             * fires, so it runs at most once.
             */
            6 -> {
                val preview = b as TexturePreview
                LogHelper.debug("TextureViewImpl")
                val listener = preview.releaseListener
                if (listener != null) {
                    listener.onRelease()
                    preview.releaseListener = null
                }
                (c as Surface).release()
                // The pending future and request are cleared only when they are the very instances
                // passed in (compared by identity), so a newer one set in the meantime is kept.
                if (preview.pendingSurfaceFuture === d as com.google.common.util.concurrent.ListenableFuture<*>?) {
                    preview.pendingSurfaceFuture = null
                }
                if (preview.pendingSurfaceRequest === e as x1_2?) {
                    preview.pendingSurfaceRequest = null
                }
            }

// from line 226:
            10 -> {
                // Selectors 10 and 11 pass a request builder and two consumers unchanged to the
                // sender's static b.
                OkHttpGrpcSender.b(
                    b as OkHttpGrpcSender,
                    c as Request.Builder,
                    d as Consumer<*>,
                    e as Consumer<*>
                )
            }
            11 -> {
                OkHttpHttpSender.b(
                    b as OkHttpHttpSender,
                    c as Request.Builder,
                    d as Consumer<*>,
                    e as Consumer<*>
                )
            }
            /**
             * Selector 12 runs an on-device prediction for a clicked view and records the
             * predicted label under pathId.
             */
            12 -> {
                val viewData = b as JSONObject
                val buttonText = c as String
                val listener = d as PredictionClickListener
                val pathId = e as String
                val clazz = PredictionClickListener::class.java
                // If this listener class is already marked as crashing, the whole prediction is
                // skipped.
                if (CrashGuard.isObjectCrashing(clazz)) return
                try {
                    try {
                        val appName = AppInfoUtils.getAppName(SdkContext.getApplicationContext())
                        val str = appName!!.lowercase(Locale.getDefault())
                        val dataJson = FeatureHelper.getDenseFeatures(str, viewData)
                        val param = FeatureHelper.getTextFeature(buttonText, listener.screenName, str)
                        // Without dense features there is no input row, so nothing is predicted or
                        // recorded.
                        if (dataJson != null) {
                            val results = ModelRunner.predict(Task.MTML_APP_EVENT_PREDICTION, arrayOf(dataJson), arrayOf(param))
                            if (results != null) {
                                // One input row is passed, so only the first result is read.
                                val result = results[0]
                                PredictionHistory.addPrediction(pathId, result)
                                // Every result, including "other", goes into the history; only
                                // other labels are processed further.
                                if (result != "other") {
                                    FeatureHelper.processPredictedResult(result, buttonText, dataJson)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Do Nothing
                    }
                } catch (t: Throwable) {
                    // Exceptions are swallowed by the inner catch, so only Errors and other
                    // non-Exception throwables reach the crash guard.
                    CrashGuard.handleThrowable(clazz, t)
                }
            }
            /**
             * Selectors 13 and 14 differ only in the session type: the delegate is initialized,
             * then the completer gets null on success or the RuntimeException on failure.
             */
            13 -> {
                val info = c as y_2
                val options = d as Map<String, Any>
                val completer = e as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
                val session = b as ProcessorSession
                try {
                    session.delegate.initialize(info, options)
                    completer.set(null)
                } catch (e1: RuntimeException) {
                    completer.setException(e1)
                }
            }
            14 -> {
                val info = c as y_2
                val options = d as Map<String, Any>
                val completer = e as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
                val session = b as ExtenderSession
                try {
                    session.delegate.initialize(info, options)
                    completer.set(null)
                } catch (e1: RuntimeException) {
                    completer.setException(e1)
                }
            }
            else -> {
                // The last arm writes request data to the store: the id only when a current
                // reference exists, then keys and entries only when they are non-empty, so empty
                // inputs write nothing.
                val uploader = b as MetadataWriter
                val currentRequestId = (uploader.requestIdRef as AtomicMarkableReference<*>).reference as String?
                val requestId = c as String
                (uploader.store as MetadataFileStore).let {
                    if (currentRequestId != null) {
                        // The reference is read again here instead of reusing currentRequestId, so
                        // the value present at this moment is the one written.
                        it.writeRequestId(requestId, (uploader.requestIdRef as AtomicMarkableReference<*>).reference as String?)
                    }
                    val keys = d as Map<String, String>
                    if (keys.isNotEmpty()) {
                        it.writeKeys(requestId, keys, false)
                    }
                    val entries = e as List<*>
                    if (entries.isNotEmpty()) {
                        it.writeEntries(requestId, entries)
                    }
                }
            }
