// Parts of DispatchingCallback.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of DispatchingCallback.kt where it stood.

// from line 179:
    /**
     * Kind 29 only creates the header holder. Every other kind gets a fresh FrameInfo in target
     * and null in value.
     */
    constructor(type: Int) {
        this.kind = type
        when (type) {
            29 -> {
                this.value = io.grpc.okhttp.internal.d_2()
            }

            else -> {
                this.target = FrameInfo()
                this.value = null
            }
        }
    }


// from line 200:
    }

    /**
     * Building the detector from the image can throw NotFoundException, in which case no instance
     * is produced.
     */
    @Throws(NotFoundException::class)
    constructor(image: BitMatrix) {
        this.kind = 15
        this.target = image
        this.value = com.google.zxing.d_2(image)
    }

    constructor(callback: com.airbnb.lottie.e0_2) {
        this.kind = 23
        this.target = FrameInfo()
        this.value = callback

// from line 263:
    }

    constructor(editText: EditText) {
        this.kind = 2
        this.target = editText
        val watcher = EmojiTextWatcher(editText)
        this.value = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking creates the shared factory once. The outer check skips the lock
        // after setup, and the inner check stops two threads that both passed it from creating it
        // twice.
        if (EmojiEditableFactory.instance == null) {
            val lock = EmojiEditableFactory.LOCK
            synchronized(lock) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the change watcher class is optional
                    }
                    // The factory is installed even when the watcher class lookup failed.
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(EmojiEditableFactory.instance)
    }

    constructor(owner: t_2) {
        this.kind = 8
        this.value = owner

// from line 625:
     * Both branches differ only in the log tag. A CancellationException with targets == 2 is
     * logged at debug; everything else calls s.k(targets) and logs a warning.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            21 -> {
                val targets = (target as OutputConfig).targets
                if (targets == 2 && t is CancellationException) {
                    CameraLog.debug("SurfaceProcessorNode")
                } else {
                    s.k(targets)
                    CameraLog.warn("SurfaceProcessorNode")
                }
                return
            }

            else -> {
                val targets = (target as OutputConfig).targets
                if (targets == 2 && t is CancellationException) {
                    CameraLog.debug("DualSurfaceProcessorNode")
                } else {
                    s.k(targets)
                    CameraLog.warn("DualSurfaceProcessorNode")
                }
                return
            }
        }
    }

    /**

// from line 795:
    }

    /**
     * frameInfo is ignored; the same value is returned for every frame.
     */
    fun getFrameValue(frameInfo: FrameInfo): Any? {
        return value as com.airbnb.lottie.e0_2?
    }

    /**
     * Every call overwrites the one shared FrameInfo, so a caller must not keep it across calls.
     */
    fun getFrameValueInternal(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearKeyframeProgress: Float,
        interpolatedKeyframeProgress: Float,
        overallProgress: Float
    ): Any? {
        val frameInfo = target as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearKeyframeProgress = linearKeyframeProgress
        frameInfo.interpolatedKeyframeProgress = interpolatedKeyframeProgress
        frameInfo.overallProgress = overallProgress
        return getFrameValue(frameInfo)
    }

    // Validates the header and replaces any existing header of the same name
    fun setHeader(name: String, headerValue: String?) {
        val headers = value as io.grpc.okhttp.internal.d_2
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        val length = name.length
        var index = 0
        for (i in 0 until length) {
            val ch = name[i]
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", ch.code, i, name)
                )
            }
        }
        if (headerValue == null) {
            throw IllegalArgumentException("value == null")
        }
        val valueLength = headerValue.length
        for (i in 0 until valueLength) {
            val ch = headerValue[i]
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", ch.code, i, headerValue)
                )
            }
        }
        val namesAndValues = headers.a
        while (index < namesAndValues.size) {
            if (name.equals(namesAndValues[index] as String, ignoreCase = true)) {
                namesAndValues.removeAt(index)
                namesAndValues.removeAt(index)
                // This offsets the `index += 2` below, so after a pair is removed the scan
                // re-checks the pair that slid into this position.
                index -= 2
            }
            index += 2
        }
        namesAndValues.add(name)
        // Leading and trailing characters at or below a space are stripped from the stored value.
        // An empty value is accepted.
        namesAndValues.add(headerValue.trim { it <= ' ' })

// from line 1021:
            }
        }
    }

    /**
     * A ProcessingException from the processor is logged and not rethrown.
     */
    override fun onSuccess(p0: Any?) {
        when (kind) {
            21 -> {
                val surfaceOutput = p0 as SurfaceOutput
                try {
                    ((value as SurfaceProcessorNode).processor as SurfaceProcessor).onOutputSurface(surfaceOutput)
                } catch (e: ProcessingException) {
                    CameraLog.error("SurfaceProcessorNode")
                }
            }

            else -> {
                val surfaceOutput = p0 as SurfaceOutput
                try {
                    ((value as androidx.camera.core.u0_2).b as DualSurfaceProcessor).onOutputSurface(surfaceOutput)
                } catch (e: ProcessingException) {
                    CameraLog.error("DualSurfaceProcessorNode")
                }

// from line 1155:
    @Throws(ApiException::class, RecaptchaException::class)
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            6 -> {
                val rpc = target as MessengerRpc
                var result: Task<*> = task
                if (task.isSuccessful) {
                    val bundle: BaseBundle? = task.result as Bundle?
                    if (bundle != null && bundle.containsKey("google.messenger")) {
                        result = rpc.sendRequest(value as Bundle)
                            .onSuccessTask(DirectExecutor.INSTANCE, ResponseContinuation.INSTANCE)
                    }
                }
                return result
            }

            else -> {
                val taskResult: Task<RecaptchaTasksClient>
                if (!task.isSuccessful) {
                    // Failure
                    val error = task.exception
                    // A failed task must carry an exception with a message, or checkNotNull throws
                    // NullPointerException.
                    Preconditions.checkNotNull(error)
                    val message = error!!.message
                    Preconditions.checkNotNull(message)
                    taskResult = Tasks.forException(zzbw(message!!))
                } else {
                    // Success
                    val config = task.result as zzagm
                    val siteKeyPath: String = config.zza()
                    if (zzag.zzc(siteKeyPath)) {
                        val message = androidx.media3.common.a_2.o(
                            "No Recaptcha Enterprise siteKey configured for tenant/project ",
                            target as String?
                        )
                        taskResult = Tasks.forException(zzbw(message))
                    } else {
                        val split = zzx.zza('/').zza(siteKeyPath as CharSequence)
                        // The site key path must split on '/' into exactly 4 parts, and the last
                        // part is the key. For example, "a/b/c/d" gives "d", while 3 or 5 parts
                        // give an error task.
                        val siteKey: String? = if (split.size != 4) null else split[3]
                        if (TextUtils.isEmpty(siteKey)) {
                            val message = androidx.media3.common.a_2.o("Invalid siteKey format ", siteKeyPath)
                            taskResult = Tasks.forException(Exception(message))
                        } else {
                            Log.isLoggable("RecaptchaHandler", 4)
                            val handler = value as h2_2
                            val app = handler.d as FirebaseApp
                            app.applicationContext
                            val application = app.applicationContext as Application
                            taskResult = Recaptcha.getTasksClient(application, siteKey!!)
                            // Remember the client task per tenant for reuse
                            val registry = value as h2_2
                            val tenant = target as String?
                            synchronized(registry.a_4) {
                                registry.c = config
                                (registry.b as HashMap<Any?, Any?>).put(tenant, taskResult)
                            }
                        }
                    }
                }
                return taskResult
            }
        }
    }

