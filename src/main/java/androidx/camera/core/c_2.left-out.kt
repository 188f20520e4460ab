// Parts of c_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of c_2.kt where it stood.

// from line 67:
                .removeObserver(c as androidx.camera.core.impl.w0_2)
            5 -> {
                val observer = b as androidx.camera.core.impl.w0_2
                // value.a reaches observer.b's e only while the observer's a flag reads true; once
                // it is false, this posted update is dropped.
                if (observer.a.get()) {
                    val value = c as androidx.camera.core.impl.x0_2
                    observer.b.e(value.a)
                }
            }
            6 -> {
                val helper = b as androidx.constraintlayout.motion.widget.f0_2
                val views = c as Array<View>
                // A tag id of -1 means that tag is skipped; with p set, each view is stamped with
                // the current nanoTime, and with q set, each view's q tag is cleared.
                if (helper.p != -1) {
                    for (view in views) {
                        view.setTag(helper.p, System.nanoTime())
                    }
                }
                if (helper.q != -1) {
                    for (view in views) {
                        view.setTag(helper.q, null)
                    }
                }
            }
            7 -> DispatchQueue.a(b as DispatchQueue, c as Runnable)
            8 -> {
                val player = b as androidx.media3.exoplayer.ExoPlayer
                val update = c as androidx.media3.exoplayer.m0_2
                // The update's c is taken off the pending count Q, and the timeline work runs only
                // when Q reaches 0; for example, Q 2 with c 1 leaves 1 and only X and Y are
                // recorded, while Q 1 with c 1 gives 0 and goes on.
                player.Q -= update.c
                val pending = player.Q
                if (update.d) {
                    player.X = update.e
                    player.Y = true
                }
                if (pending == 0) {
                    val timeline = update.b.a
                    // When the player's current timeline Z0.a is non-empty but the new one is
                    // empty, a1 and b1 are reset to -1 and 0.
                    if (!player.Z0.a.p() && timeline.p()) {
                        player.a1 = -1
                        player.b1 = 0L
                    }
                    // The new timeline's h array must match q one for one, or checkState fails;
                    // each q entry's b takes the element at the same index.
                    if (!timeline.p()) {
                        val list = Arrays.asList(*(timeline as androidx.media3.exoplayer.m1).h)
                        Checks.checkState(list.size == player.q.size)
                        for (i in list.indices) {
                            (player.q[i] as androidx.media3.exoplayer.g0_2).b =
                                list[i] as androidx.media3.common.p0_2
                        }
                    }
                    var discontinuity = true
                    val positionMs: Long
                    // Without Y, there is no discontinuity and the position is
                    // -9223372036854775807 (Long.MIN_VALUE + 1); with Y, the same position value
                    // is used when period b and position d match Z0's b and s.
                    if (player.Y) {
                        if (update.b.b.equals(player.Z0.b) && update.b.d == player.Z0.s) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // For a non-ad period in a non-empty timeline, g fills player.p for
                            // the period uid and the requested d is shifted by the period's e; for
                            // example, d 1000 and e 500 give 1500. Otherwise d is used as it is.
                            if (!timeline.p() && !update.b.b.isAd()) {
                                val info = update.b
                                val periodId = info.b
                                val requestedPositionMs = info.d
                                val uid = periodId.periodUid
                                val period = player.p
                                timeline.g(uid, period)
                                positionMs = requestedPositionMs + period.e
                            } else {
                                positionMs = update.b.d
                            }
                        } else {
                            positionMs = -9223372036854775807L
                        }
                    } else {
                        positionMs = -9223372036854775807L
                        discontinuity = false
                    }
                    // Y is reset so the next update starts without a carried-over X.
                    player.Y = false
                    player.m0(update.b, 1, discontinuity, player.X, positionMs, -1, false)
                }
            }
            9 -> {
                val message = c as androidx.media3.exoplayer.k1_2
                try {
                    synchronized(message) {}
                    // a(true) runs in finally, so the message is marked whether d succeeds or
                    // throws; an ExoPlaybackException is logged and rethrown wrapped in a
                    // RuntimeException.
                    try {
                        message.a.d(message.c, message.d)
                    } finally {
                        message.a(true)
                    }
                } catch (e: ExoPlaybackException) {
                    Checks.logError("Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            10 -> {
                // API 28 and above gets its main-looper handler from h_2.a; older levels use a
                // plain Handler on the main looper.
                val handler = if (Build.VERSION.SDK_INT >= 28)
                    androidx.profileinstaller.h_2.a(Looper.getMainLooper())
                else
                    Handler(Looper.getMainLooper())
                // Math.max(1000, 1) is 1000, so nextInt gives 0 to 999 and the e_2 task is posted
                // between 5000 and 5999 ms later.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(androidx.profileinstaller.e_2(c as Context, 0), (delay + 5000).toLong())
            }
            11 -> (b as androidx.work.impl.h_2).c(c as WorkId, false)
            12 -> (b as androidx.camera.view.d_2).a.l.b(c as x1_2)
            13 -> {
                val session = b as SurfaceSession
                val request = session.request
                // request and requestTarget are cleared only when c is the very same x1_2 object
                // (===), not merely an equal one; the resource is released and nulled either way.
                if (request != null && request === c as x1_2?) {
                    session.request = null
                    session.requestTarget = null
                }
                val resource = session.resource
                if (resource != null) {
                    resource.release()
                    session.resource = null
                }
            }
            14 -> {
                val payload = c as ExperimentPayload
                val subscriber = b as ExperimentSubscriber
                try {
                    payload.toString()
                    Diagnostics.trace()
                    val manager = subscriber.manager
                    // The start time is wrapped as a Date; after checkAvailable and validate, a
                    // copy of the map without triggerEvent becomes the one entry given to
                    // setExperiments.
                    val info = ExperimentInfo(
                        payload.experimentId,
                        payload.variantId,
                        payload.triggerEvent,
                        Date(payload.startTime),
                        payload.triggerTimeout,
                        payload.timeToLive
                    )
                    manager.checkAvailable()
                    ExperimentInfo.validate(info.toStringMap())
                    val list = ArrayList<ExperimentInfo>()
                    val map = info.toStringMap()
                    map.remove("triggerEvent")
                    list.add(ExperimentInfo.fromMap(map))
                    manager.setExperiments(list)
                } catch (e: AbtException) {
                    e.message
                }
            }
            15 -> CaptureNativeCrashService.c(b as CaptureNativeCrashService, c as List<Nothing>)
            16 -> {
                val logger = b as com.facebook.login.s
                val bundle = c as Bundle
                // A throwable goes to CrashShieldHandler and is not rethrown.
                if (!CrashShieldHandler.isDisabled(com.facebook.login.s::class.java)) {
                    try {
                        logger.b.c(bundle, "fb_mobile_login_heartbeat")
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(com.facebook.login.s::class.java, e)
                    }
                }
            }
            17 -> {
                val appId = b as String
                val button: FacebookButtonBase = c as LoginButton
                // The settings lookup runs on this thread, and the button update is posted to the
                // activity's UI thread as kind 18 with the same button and the fetched settings.
                val settings = SessionStore.fetch(appId, false)
                button.activity.runOnUiThread(c_2(18, button, settings))
            }
            18 -> {
                val button = b as LoginButton
                if (!CrashShieldHandler.isDisabled(button)) {
                    val settings = c as SessionInfo?
                    if (settings != null) {
                        try {
                            // The message is shown only when settings is non-null, enabled and the
                            // button's visibility is 0 (View.VISIBLE); a throwable from h goes to
                            // CrashShieldHandler.
                            if (settings.enabled && button.visibility == 0) {
                                button.h(settings.message)
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(button, e)
                        }
                    }
                }
            }
            19 -> {
                val formatArgs = arrayOfNulls<Any>(1)
                val watcher = b as com.google.android.material.datepicker.j_2
                val layout: TextInputLayout = watcher.a
                val context = layout.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                val useFormat = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    (c as String).replace(' ', '\u00a0')
                )
                val example = context.getString(R.string.mtrl_picker_invalid_format_example)
                val date = Date(com.google.android.material.datepicker.k0_2.f().timeInMillis)
                formatArgs[0] = watcher.c.format(date).replace(' ', '\u00a0')
                layout.setError(invalidFormat + "\n" + useFormat + "\n" + String.format(example, *formatArgs))
                watcher.a()
            }
            20 -> {
                // The callable runs on this thread; its result completes the future through j, and
                // any Exception completes it through k instead of reaching the caller.
                val task = b as Callable<*>
                val future: androidx.concurrent.futures.g_2<Any?> =
                    (c as FutureHolder).future as com.google.firebase.concurrent.i_2<Any?>
                try {
                    future.j(task.call())
                } catch (e: Exception) {
                    future.k(e)
                }
            }
            21 -> {
                val controller = (b as com.google.firebase.crashlytics.internal.common.p_2).h
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val handler = controller.n
                // The throwable is persisted only when there is no handler n or its e flag is
                // false, and only when e() returns a session id; the time is in whole seconds, so
                // 12345 ms becomes 12.
                if (handler == null || !handler.e.get()) {
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.e()
                    if (sessionId != null) {
                        val coordinator = controller.m
                        Log.isLoggable("FirebaseCrashlytics", 2)
                        coordinator.persistEvent(c as Throwable, thread, sessionId, "error", timestampSeconds, false)
                    }
                }
            }
            22 -> (b as com.google.firebase.crashlytics.internal.common.p_2)
                .a(c as com.google.firebase.crashlytics.internal.settings.c_2)
            23 -> {
                val messaging = b as FirebaseMessaging
                val completion = c as TaskCompletionSource<Void?>
                try {
                    // The RPC with delete=1 and scope "*" is awaited on this thread first; only
                    // then is the key from TokenStore.createKey for this scope and sender removed
                    // under the store's lock, and commit writes it synchronously.
                    val rpc = messaging.c
                    val bundle = Bundle()
                    bundle.putString("delete", "1")
                    Tasks.await(rpc.extractResponse(rpc.startRpc(bundle,
                        com.google.firebase.messaging.n_2.b(rpc.app as com.google.firebase.h_2), "*")))
                    val store = FirebaseMessaging.d(messaging.b)
                    val scope = messaging.e()
                    val senderKey = com.google.firebase.messaging.n_2.b(messaging.a)
                    synchronized(store) {
                        val key = TokenStore.createKey(scope, senderKey)
                        val editor = (store.preferences as SharedPreferences).edit()
                        editor.remove(key)
                        editor.commit()
                    }
                    completion.setResult(null)
                } catch (e: Exception) {
                    // A failure in the RPC or in the store update sets the exception on the
                    // completion instead of a result.
                    completion.setException(e)
                }
            }
            24 -> {
                val completion = c as TaskCompletionSource<Any?>
                val source = b as com.google.firebase.messaging.m
                try {
                    // Whatever a() returns, or any Exception it throws, is passed to the
                    // completion source, so its task finishes with a result or an exception.
                    completion.setResult(source.a())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
