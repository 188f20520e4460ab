// Parts of f_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of f_2.kt where it stood.

// from line 123:
                liveData.observeForever(d as w0_2)
            }
            // On any failure, including a missing font provider, the callback gets the error and
            // the executor is shut down.
            2 -> {
                val loader = b as androidx.emoji2.text.k_2
                val callback = c as com.squareup.wire.s
                val executor = d as ThreadPoolExecutor
                try {
                    val fontRequest = com.google.android.play.core.appupdate.c_2.g(loader.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = fontRequest.a as androidx.emoji2.text.q_2
                    // The executor is stored under the loader's lock before loading starts.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = executor
                    }
                    fontRequest.a.a(androidx.emoji2.text.j_2(callback, executor))
                } catch (e: Throwable) {
                    callback.n(e)
                    executor.shutdown()
                }
            }
            // A request that arrives while a cancel is pending is finished at once and never
            // stored. The flag is cleared so that only that one request is dropped.
            3 -> {
                val callback = (b as SurfaceViewPreview).requestCallback
                callback.closeRequest()
                val cancelPending = callback.cancelPending
                val request = c as x1_2
                if (cancelPending) {
                    callback.cancelPending = false
                    request.c()
                    request.i.a(null)
                } else {
                    callback.surfaceRequest = request
                    callback.releaseListener = d as SurfaceReleaseListener?
                    val size = request.b
                    callback.previewSize = size
                    callback.surfaceProvided = false
                    // If the surface cannot be provided yet, the holder is asked for a buffer of
                    // the requested size, and providing happens later.
                    if (!callback.tryToProvide()) {
                        Logger.debug("SurfaceViewImpl")
                        callback.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            // Success passes the values with a null error. A FacebookException passes null values
            // with the error, so the handler always receives exactly one outcome.
            4 -> {
                val handler = b as CustomTabLoginMethodHandler
                val request = c as LoginClient.Request
                val values = d as Bundle
                try {
                    handler.l(request, values)
                    handler.q(request, values, null)
                } catch (e: FacebookException) {
                    handler.q(request, null, e)
                }
            }
            // FacebookServiceException must be caught before FacebookException. It is the narrower
            // type, and its request error details would otherwise be lost.
            5 -> {
                val handler = b as NativeAppLoginMethodHandler
                val request = c as LoginClient.Request
                val extras = d as Bundle
                try {
                    handler.l(request, extras)
                    handler.r(request, extras)
                } catch (e: FacebookServiceException) {
                    val requestError = e.requestError
                    handler.q(request, requestError.d, requestError.a(), requestError.b.toString())
                } catch (e: FacebookException) {
                    handler.q(request, null, e.message, null)
                }

// from line 352:
            // When the view has no root surface control, nothing here runs, including the runnable
            // in d.
            14 -> {
                val helper = b as SurfaceSyncHelper
                val rootSurfaceControl = (c as SurfaceView).rootSurfaceControl
                if (rootSurfaceControl != null) {
                    val group = androidx.privacysandbox.ads.adservices.topics.b_2.c()
                    helper.syncGroup = group
                    // d runs only after the root surface control has joined the sync group, and
                    // before the transaction is applied.
                    Assertions.check(group.add(rootSurfaceControl, androidx.camera.camera2.internal.j_2(0)))
                    (d as androidx.activity.d_2).run()
                    n1_2.w(rootSurfaceControl, SurfaceTransactions.create())
                }
            }

// from line 388:
            // Exactly one of the two runnables runs: c when the flag is enabled, d otherwise.
            18 -> if ((b as StateFlag).enabled) {
                (c as Runnable).run()
            } else {
                (d as Runnable).run()
            }
            19 -> (b as EntryDispatcher).dispatchEntry(c as StateKey?, d as Map.Entry<*, *>?)
            // Exactly one of the two runnables runs: c when ready, d otherwise.
            20 -> if ((b as ReadyFlag).isReady) {
                (c as Runnable).run()
            } else {
                (d as Runnable).run()
            }
            21 -> com.alibabacloud.rum.android.sdk.a1.f_2.b_2.c(
                b as com.alibabacloud.rum.android.sdk.a1.f_2.b_2?,
                c as CompletableResultCode?,
                d as CompletableResultCode?,
            )
            22 -> com.alibabacloud.rum.android.sdk.a1.f_2.b_2.a(
                b as CompletableResultCode?,
                c as CompletableResultCode?,
                d as CompletableResultCode?,
            )
