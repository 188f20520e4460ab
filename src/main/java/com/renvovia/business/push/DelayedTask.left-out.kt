// Parts of DelayedTask.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of DelayedTask.kt where it stood.

// from line 37:
            else -> captureViewHierarchy(payload as ScreenshotHandler)
        }
    }

    private fun captureViewHierarchy(task: ScreenshotHandler) {
        // Any Exception below, including a null reference or handler reaching !!, ends in
        // ScreenshotHandler.handleThrowable() instead of escaping run().
        try {
            var activityRef: Reference<Activity>? = null
            if (!CrashShieldHandler.isProtected(ScreenshotHandler::class.java)) {
                try {
                    activityRef = task.activityRef
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(ScreenshotHandler::class.java, e)
                }
            }

            val activity: Activity? = activityRef!!.get()
            val rootView: View? = ViewFinder.findRootView(activity)
            if (activity == null || rootView == null) {
                return
            }

            val screenName: String = activity.javaClass.simpleName

            // Capture stays off unless the switch reads true; a protected or throwing switch
            // counts as off.
            var isCaptureScreenShotEnabled = false
            if (!CrashShieldHandler.isProtected(CaptureSwitch::class.java)) {
                try {
                    isCaptureScreenShotEnabled = CaptureSwitch.enabled.get()
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(CaptureSwitch::class.java, e)
                }
            }

            if (isCaptureScreenShotEnabled.not()) {
                return
            }

            val isIgnored: Boolean? = null
            var screenshot: String = ""

            if (isIgnored == true) {
                AppLog.w("CaptureViewHierarchy", "")
                return
            } else {
                // The view tree is read on the handler's thread while this thread waits at most
                // one second; on timeout or failure screenshot stays empty and the rest is still
                // sent.
                val future = FutureTask(ViewTreeCallable(rootView))
                var handler: Handler? = null
                if (!CrashShieldHandler.isProtected(ScreenshotHandler::class.java)) {
                    try {
                        handler = task.handler
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(ScreenshotHandler::class.java, e)
                    }
                }
                handler!!.post(future)
                try {
                    screenshot = future[1, TimeUnit.SECONDS]
                } catch (e: Exception) {
                    ScreenshotHandler.handleThrowable()
                }
            }

            val data: JSONObject = JSONObject().apply {
                // A JSONException leaves data partly filled, and it is still serialized and
                // dispatched.
                try {
                    put(
                        "screenname", screenName
                    )
                    put(
                        "screenshot", screenshot
                    )
                    val views = JSONArray()
                    views.put(
                        ViewTreeSerializer.serialize(
                            rootView
                        )
                    )
                    put("view", views)
                } catch (e: JSONException) {
                    ScreenshotHandler.handleThrowable()
                }
            }
            val content: String = data.toString()

            // Dispatch is skipped when either the handler class or this handler instance is
            // protected; a failure is reported against the instance first, then the class.
            if (CrashShieldHandler.isProtected(ScreenshotHandler::class.java)) {
                return
            }
            try {
                if (CrashShieldHandler.isProtected(task)) {
                    return
                }
                try {
                    BackgroundExecutors.getExecutor()
                        .execute(
                            DispatchRunnable(
                                21,
                                content,
                                task
                            )
                        )
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(task, e)
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(ScreenshotHandler::class.java, e)
            }
        } catch (e: Exception) {
            ScreenshotHandler.handleThrowable()
