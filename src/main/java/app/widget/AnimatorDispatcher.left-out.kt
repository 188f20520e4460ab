// Parts of AnimatorDispatcher.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of AnimatorDispatcher.kt where it stood.

// from line 57:
            2 -> (target as ReviewBigImagePop).isAnimating = false
            3 -> {
                val cropView = target as CropFrameView
                val listener = cropView.mCropFrameDragListener
                // Without a drag listener no search is started and no event is tracked.
                if (listener != null) {
                    val activity = (listener as ImageWidgetCallback).activity

                    // Replace any pending search with a fresh one for the new crop
                    val pendingTask = activity.pendingTask
                    // Removing the earlier task first keeps at most one pending search, so quick
                    // repeated crops end in a single search.
                    if (pendingTask != null) {
                        EnvManager.mainHandler.removeCallbacks(pendingTask)
                    }
                    val task = ImageActivityTask(activity, 2)
                    activity.pendingTask = task
                    // A zero delay still runs the task on a later main-loop pass, after this
                    // callback returns.
                    EnvManager.mainHandler.postDelayed(task, 0L)

                    // type is fixed to DRAG, so this always logs "button:drag" in area
                    // "image-crop" with the DRAG code.
                    val type = ButtonType.DRAG
                    val entryType = activity.entryType
                    val buttonName = when (type) {
                        ButtonType.SEARCH -> "button:search"
                        ButtonType.NAV_BAR -> "button:" + (if (entryType != 1) "retake" else "upload")
                        ButtonType.BOTTOM_BAR -> "button:" + (if (entryType == 1) "retake" else "upload")
                        ButtonType.DRAG -> "button:drag"
                        ButtonType.ZOOM -> "button:zoom"
                        ButtonType.RECOVER -> "button:recover"
                    }
                    val area = when (type) {
                        ButtonType.SEARCH, ButtonType.BOTTOM_BAR -> "bottomBar"
                        ButtonType.NAV_BAR -> "navBar"
                        ButtonType.DRAG, ButtonType.ZOOM, ButtonType.RECOVER -> "image-crop"
                    }
                    val code = when (type) {
                        ButtonType.SEARCH -> "app-4bcdfb5b"
                        ButtonType.NAV_BAR -> "button:" + (if (entryType == 1) "app-6043c774" else "app-caf9124c")
                        ButtonType.BOTTOM_BAR -> "button:" + (if (entryType == 1) "app-b1a77a9c" else "app-5c3371dd")
                        ButtonType.DRAG -> "app-c13299b9"
                        ButtonType.ZOOM -> "app-6cfe401c"
                        ButtonType.RECOVER -> "app-9794e15e"
                    }
                    val bean = NbEventBean(
                        "click", System.currentTimeMillis(), null, buttonName, area,
                        null, null, null, null, null, null, null, null, code, null,
                    )
                    NbClient.instance.trackEvent(activity.trackPage, bean)
                }
            }
