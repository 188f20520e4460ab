// Parts of ActionCallback.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of ActionCallback.kt where it stood.

// from line 108:

    override fun onComplete(file: File) {
        val slaves = target as ArrayList<ModelTask>
        InferenceModel.keyMapping
        // Model file layout: a 4-byte little-endian header length, a JSON header mapping weight
        // names to their shapes, then the float weights in sorted-name order.
        val weights: HashMap<String, Tensor>? = run parse@{
            // While ModelManager is marked as crashing, parsing is skipped and no model loads.
            if (CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                return@parse null
            }
            try {
                try {
                    val stream: InputStream = FileInputStream(file)
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // Fewer than 4 bytes cannot hold the header length, so the file is rejected.
                    if (available < 4) {
                        return@parse null
                    }
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val headerLength = header.int
                    // Weights start right after the header, so a 100-byte header puts the first
                    // weight at byte 104.
                    var offset = headerLength + 4
                    if (available < offset) {
                        return@parse null
                    }
                    val json = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                    val names = json.names()
                    val count = names.length()
                    val keys = arrayOfNulls<String>(count)
                    for (index in 0 until count) {
                        keys[index] = names.getString(index)
                    }
                    // Weights are stored back to back in sorted-name order, so sorting the header
                    // keys is what ties each name to its byte range; any other order would read
                    // the wrong floats.
                    keys.sort()
                    val result = HashMap<String, Tensor>()
                    for (key in keys) {
                        if (key == null) {
                            continue
                        }
                        val shapeArray = json.getJSONArray(key)
                        val rank = shapeArray.length()
                        val shape = IntArray(rank)
                        var size = 1
                        for (index in 0 until rank) {
                            shape[index] = shapeArray.getInt(index)
                            size *= shape[index]
                        }
                        // Each weight is a 4-byte float, so shape [2, 3] gives size 6 and takes 24
                        // bytes. A rank-0 shape keeps size 1.
                        val byteCount = size * 4
                        val end = offset + byteCount
                        // A weight running past the end of the data rejects the whole file rather
                        // than returning a partial set.
                        if (end > available) {
                            return@parse null
                        }
                        val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                        val tensor = Tensor(shape)
                        buffer.asFloatBuffer().get(tensor.data, 0, size)
                        result[key] = tensor
                        offset = end
                    }
                    result
                } catch (e: Exception) {
                    null
                }
            } catch (e: Throwable) {
                // Any other Throwable is reported to CrashShieldHandler and also yields no weights.
                CrashShieldHandler.handleThrowable(ModelManager::class.java, e)
                null
            }
        }
        val renamed: HashMap<String, Tensor>? = run rename@{
            if (weights == null) {
                return@rename null
            }
            val result = HashMap<String, Tensor>()
            val keyMapping = if (!CrashShieldHandler.isObjectCrashing(InferenceModel::class.java)) {
                try {
                    InferenceModel.keyMapping
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(InferenceModel::class.java, e)
                    null
                }
            } else {
                null
            }
            for ((name, tensor) in weights) {
                var key = name
                if (keyMapping != null && keyMapping.containsKey(name)) {
                    // A mapped name whose target is null or not a String drops every weight, so no
                    // model is built.
                    key = keyMapping[name] as String? ?: return@rename null
                }
                // Unmapped names keep their own name. If two names end on the same key, the one
                // iterated later wins.
                result[key] = tensor
            }
            result
        }
        // A constructor failure leaves model null, so no rules are fetched.
        val model: InferenceModel? = if (renamed != null) {
            try {
                InferenceModel(renamed)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // Rules are fetched only once a model has loaded; a failed parse or build leaves every
        // task untouched.
        if (model != null) {
            for (task in slaves) {
                val fileName = StringBuilderUtils.appendToString(StringBuilder().append(task.name).append('_'), task.version, "_rule")
                val callback: FileDownloadCallback = androidx.camera.core.t_2(27, task, model)
                val ruleFile = File(ModelManager.getModelDirectory(), fileName)
                val ruleUrl = task.ruleUrl
                // A download starts only when the rule has a URL and is not yet on disk. Otherwise
                // the callback gets the local path at once, even if that file does not exist.
                if (ruleUrl != null && !ruleFile.exists()) {
                    FileDownloadTask(ruleUrl, ruleFile, callback).execute()
                    // The download task calls the callback itself, so the direct call below must
                    // be skipped.
                    continue
                }
                callback.onComplete(ruleFile)
            }
        }
    }

// from line 320:
    override fun d(imageReader: u0_2) {
        val captureHandler = target as ImageCaptureHandler
        // A null image and an IllegalStateException both send the same error code 2; nothing is
        // sent when there is no current request.
        try {
            val image = imageReader.f()
            if (image != null) {
                captureHandler.handleImage(image)
            } else {
                captureHandler.currentRequest?.let { request ->
                    captureHandler.sendCaptureError(CaptureError(request.requestId, ImageCaptureException(2, "Failed to acquire latest image", null)))
                }
            }
        } catch (e: IllegalStateException) {
            captureHandler.currentRequest?.let { request ->
                captureHandler.sendCaptureError(CaptureError(request.requestId, ImageCaptureException(2, "Failed to acquire latest image", e)))
            }
        }
    }

    override fun onGoodsItemClick(key: String?, position: Int, extra: Int, flag: Boolean) {

// from line 449:
    override fun invoke(listener: Any?) {
        when (type) {
            // Type 20 only records the player error; every other type adds frame counts.
            20 -> (listener as PlaybackMetricsListener).pendingPlayerError = target as ExoPlaybackException
            else -> {
                val metricsListener = listener as PlaybackMetricsListener
                val counters = target as androidx.media3.exoplayer.g_2
                metricsListener.droppedFrames += counters.g
                // Counters add up across calls instead of replacing the earlier totals.
                metricsListener.playedFrames += counters.e
            }
        }
    }

    override fun l(completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>): Any? {
        val listener = target as androidx.camera.camera2.internal.q_2
        listener.c = completer
        return "RequestCompleteListener[$listener]"
    }


// from line 481:
    }

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val owner = target as io.verloop.sdk.ui.e_2
        // -1 is Activity.RESULT_OK. Only the single data URI is passed on; any other outcome
        // delivers null.
        if (activityResult.a == -1) {
            val dataString = activityResult.b?.dataString
            var uris: Array<Uri>? = null
            if (dataString != null) {
                uris = arrayOf(Uri.parse(dataString))
            }
            owner.e?.onReceiveValue(uris)
        } else {
            owner.e?.onReceiveValue(null)
        }
        // Cleared after delivery so the pending callback receives exactly one value.
        owner.e = null
