// Parts of AppUtils.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of AppUtils.kt where it stood.

// from line 101:
}

fun setPreferredAudioDevice(audioOutput: AudioOutput, device: Any?) {
    // device must be an AudioDeviceInfo or null, or the cast throws ClassCastException.
    val deviceInfo = device as AudioDeviceInfo?
    audioOutput.preferredDevice = if (deviceInfo == null) null else Wrapper(deviceInfo)
    // The listener is notified before the device is applied, and a null audio track only skips the
    // apply.
    audioOutput.routingListener?.onPreferredDeviceChanged(deviceInfo)
    val audioTrack = audioOutput.audioTrack
    if (audioTrack != null) {
        f_2.x(audioTrack, audioOutput.preferredDevice)
    }

// from line 221:
fun setCustomOptions(captureConfig: CaptureRequest.Builder, config: e1_2) {
    val signature: m1 = r0_2.f(config).d()
    val enabledCaptureConfigOptions = signature.e() as Set<c_2<*>>
    for (option in enabledCaptureConfigOptions) {
        val key = option.c as CaptureRequest.Key<Any?>
        // An unsupported key is logged and skipped, so the remaining options are still applied.
        try {
            captureConfig.set(key, signature.c(option))
        } catch (e: IllegalArgumentException) {
            // This exception will be thrown if the key specified for
            // capture info is not a supported key to
            // CaptureRequest.Builder.set().
            Objects.toString(key)
            FontFileUtils.logWarning("Camera2CaptureRequestBuilder")
        }
    }
}

fun applyCaptureIntent(
    builder: CaptureRequest.Builder,
    templateType: Int,
    templateOverride: TemplateParamsOverride
) {
    val params: Map<CaptureRequest.Key<*>, Any> = if (templateType == 3 && templateOverride.overrideRecordIntent) {
        val overrides = HashMap<CaptureRequest.Key<*>, Any>()
        overrides[CaptureRequest.CONTROL_CAPTURE_INTENT] = 1
        Collections.unmodifiableMap(overrides)
    } else if (templateType == 4) {
        if (templateOverride.overrideStillIntent) {
            val overrides = HashMap<CaptureRequest.Key<*>, Any>()
            overrides[CaptureRequest.CONTROL_CAPTURE_INTENT] = 2
            Collections.unmodifiableMap(overrides)
        } else {
            Collections.emptyMap()
        }
    } else {
        Collections.emptyMap()
    }
    for ((key, value) in params) {
        builder.set(key as CaptureRequest.Key<Any>, value)
    }
}

@Throws(CameraAccessException::class)
fun buildCaptureRequest(
        baseRequest: g0_2,
        hasClickedOriginGif: CameraDevice?,
        hasShowedLastGif: HashMap<androidx.camera.core.impl.m0_2, Surface>,
        hasCapturedLastGif: Boolean,
        configuredSurfaceMap: TemplateParamsOverride
): CaptureRequest? {
    if (hasClickedOriginGif == null) {
        return null
    }
    val list = Collections.unmodifiableList(baseRequest.a)
    val list1 = ArrayList<Surface>()
    for (surface in list) {
        val configuredSurface = hasShowedLastGif[surface]
        // Every deferrable surface must already have a configured Surface. One missing entry fails
        // the whole request with IllegalArgumentException.
        require(configuredSurface != null) { "DeferrableSurface not in configuredSurfaceMap" }
        list1.add(configuredSurface)
    }
    // A request with no output targets is not built, and null is returned instead.
    if (list1.isEmpty()) {
        return null
    }
    val captureType = baseRequest.c
    val captureResult = baseRequest.h
    val captureBuilder: CaptureRequest.Builder
    // Template 5 is reprocessing: reuse the previous result when one is available.
    if (captureType == 5 &&
            captureResult != null &&
            captureResult.m() is TotalCaptureResult
    ) {
        FontFileUtils.logDebug("Camera2CaptureRequestBuilder")
        captureBuilder = hasClickedOriginGif.createReprocessCaptureRequest(
            captureResult.m() as TotalCaptureResult
        )
    } else {
        FontFileUtils.logDebug("Camera2CaptureRequestBuilder")
        val templateType =
                if (captureType == 5)
                if (hasCapturedLastGif) 1 else 2
                else  captureType
        captureBuilder = hasClickedOriginGif.createCaptureRequest(templateType)
    }
    // This runs after the builder exists, so the capture intent set by the template is replaced.
    // Template 3 gets intent 1 and template 4 gets intent 2, and each only when its override flag
    // is set.
    applyCaptureIntent(captureBuilder, captureType, configuredSurfaceMap)

    val configOptions = baseRequest.b
    var frameRate: Any? = androidx.camera.core.impl.i_2.f
    // A missing option throws IllegalArgumentException, which leaves the default range from i_2.f
    // in place.
    try {
        frameRate = configOptions.c(g0_2.k)
    } catch (e: IllegalArgumentException) {
    }
    val range = Objects.requireNonNull(frameRate as Range<*>?)
    var configFrameRate: Any? = androidx.camera.core.impl.i_2.f
    // CONTROL_AE_TARGET_FPS_RANGE is only set when the configured range differs from the default,
    // so otherwise the template's own value stays.
    if (range != configFrameRate) {
        try {
            configFrameRate = configOptions.c(g0_2.k)
        } catch (e: IllegalArgumentException) {
        }
        captureBuilder.set(
            CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
            Objects.requireNonNull(configFrameRate as Range<Int>?)
        )
    }

    // A value of 1 from either source forces stabilization off (0). Otherwise 2 from b() picks
    // preview stabilization (2) before 2 from c() picks on (1). With neither, the template default
    // is kept.
    if (baseRequest.b() != 1 && baseRequest.c() != 1) {
        if (baseRequest.b() == 2) {
            captureBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 2)
        } else if (baseRequest.c() == 2) {
            captureBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 1)
        }
    } else {
        captureBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 0)
    }

    val optionMap = configOptions.a
    val orientation = g0_2.i
    if (optionMap.containsKey(orientation)) {
        captureBuilder.set(
            CaptureRequest.JPEG_ORIENTATION, configOptions.c(
                orientation
            ) as Int
        )
    }
    val jpegQuality = g0_2.j
    if (optionMap.containsKey(jpegQuality)) {
        // CaptureRequest.JPEG_QUALITY holds a Byte, so the Int option is narrowed. Values from 1
        // to 100 fit unchanged.
        captureBuilder.set(
            CaptureRequest.JPEG_QUALITY, (configOptions.c(
                jpegQuality
            ) as Int).toByte()
        )
    }
    // Custom options are applied after the fixed keys above, so a custom value for the same key
    // wins.
    setCustomOptions(captureBuilder, configOptions)
    for (configSurface in list1) {
        captureBuilder.addTarget(configSurface)
    }
    // The tag is carried into capture results, so callbacks can be matched back to baseRequest.
    captureBuilder.setTag(baseRequest.g)
    return captureBuilder.build()
}

/**
 * Builds a request with template, intent and custom options only. There are no targets, frame-rate
 * or stabilization settings, and template 5 is passed through unchanged.
 */
@Throws(CameraAccessException::class)
fun buildCaptureRequestWithoutTargets(
        baseRequest: g0_2,
        hasClickedOriginGif: CameraDevice?,
        hasCapturedLastGif: TemplateParamsOverride
): CaptureRequest? {
    if (hasClickedOriginGif == null) {
        return null
    }
    FontFileUtils.logDebug("Camera2CaptureRequestBuilder")
    val captureType = baseRequest.c
    val captureBuilder = hasClickedOriginGif.createCaptureRequest(captureType)
    applyCaptureIntent(captureBuilder, captureType, hasCapturedLastGif)
    setCustomOptions(captureBuilder, baseRequest.b)
    return captureBuilder.build()
}

// Bit 8 of the mask selects the message class's own class loader.
fun createMessageAdapter(messageType: Class<*>, interfaceName: String?, syntax: Syntax, otherFileDescriptor: ClassLoader?, options: Int): com.squareup.wire.internal.i_2<Any?>
{
    val superClassName = if ((options and 8) == 0) otherFileDescriptor else messageType.classLoader
    // Any failure to load the generated Builder class falls back to m, so messages without a
    // Builder still get an adapter.
    val className = try {
        Class.forName("${messageType.name}\$Builder")
    } catch (e: Throwable) {
        null
    } ?: m::class.java
    val handler = com.squareup.wire.internal.h_2(className, messageType)
    // Keyed by field tag in declaration order. A second field with the same tag replaces the
    // first.
    val concurrentFieldMap = LinkedHashMap<Int, com.squareup.wire.internal.e_2<Any, Any>>()
    for (field in messageType.declaredFields) {
        val annotation = field.getAnnotation(m0_2::class.java)
        if (annotation != null) {
            concurrentFieldMap[annotation.tag] = com.squareup.wire.internal.e_2<Any, Any>(
                annotation,
                messageType as Class<Any>,
                field,
                className as Class<Any>,
                superClassName
            )
            continue
        }
        if (field.type == s::class.java) {
            // The companion constant is the field name plus "_keys" in upper case. For example,
            // field "extras" is looked up as "EXTRAS_KEYS". A non-empty key set aborts adapter
            // creation.
            val keysField = field.declaringClass.getDeclaredField(
                TextJoin.join(field.name, "_keys").uppercase(Locale.ROOT)
            )
            keysField.isAccessible = true
            val keyIterator = (keysField.get(null) as Set<*>).iterator()
            if (keyIterator.hasNext()) {
                throw androidx.media3.common.a_2.j(keyIterator)
            }
        }
    }

    val messageAdapter = u0_2(
        messageType.kotlin,
        className,
        handler,
        Collections.unmodifiableMap(concurrentFieldMap),
        interfaceName,
        syntax
    )
    return com.squareup.wire.internal.i_2<Any?>(messageAdapter)
}

fun uploadErrorReports() {
    if (!FacebookEventLogger.isEnabled() || com.facebook.internal.Utility.isDataProcessingRestricted()) {
        return
    }
    val reportDir = DensityUtils.getInstrumentReportDir()
    // With no report directory, an empty array is sent.
    val files: Array<File> = if (reportDir == null) emptyArray() else reportDir.listFiles(LogFileFilter(0))

    val validReports = files.mapNotNull { file ->
        ReportItem().apply {
            this.fileName = file.name
            DensityUtils.readFile(file.name, true)?.let { json ->
                this.timestamp = json.optLong("timestamp", 0)
                this.errorMessage = json.optString("error_message", null)
            }
        }.takeIf {
            // Reports whose file could not supply both a message and a timestamp are dropped.
            it.errorMessage != null && it.timestamp != null
        }
    }.sortedWith(SwitchComparator(4))

    val reportArray = JSONArray().apply {
        // At most 1000 reports go into one upload.
        validReports.take(1000).forEach { put(it) }
    }

    DensityUtils.sendReports("error_reports", reportArray, GraphResponseHandler(validReports, 0))
}

fun createServiceClient(context: Context): ServiceClient {
    return ServiceClient(
        context,
        null,
        ServiceClient.API,
        com.google.android.gms.common.internal.r_2.b,
        com.google.android.gms.common.api.j_2.c
    )
}


// from line 535:
    if (Build.VERSION.SDK_INT >= 31) {
        return androidx.core.widget.h_2.c(this, deltaOffset, x)
    } else {
        androidx.core.widget.g_2.a(this, deltaOffset, x)
        return deltaOffset
    }
}

fun parseCaptureFrameRate(remaining: Int, data: ByteReader): d0? {
    // The first 12 bytes are skipped before the atom walk starts.
    data.skipBytes(12)
    // Each pass reads a size/type header and jumps to atomStart + atomSize. The walk ends with
    // null once the position reaches remaining.
    while (true) {
        val atomStart = data.position
        if (atomStart >= remaining) {
            return null
        }
        val atomSize = data.readInt()
        // 0x73617574: 'saut' atom
        if (data.readInt() == 1935766900) {
            // The fixed part read below needs 16 bytes: the header, 4 skipped bytes and two
            // key/value byte pairs.
            if (atomSize < 16) {
                return null
            }
            data.skipBytes(4)
            var recordingMode = -1
            var layerCount = 0
            for (i in 0 until 2) {
                val key = data.readUnsignedByte()
                val value = data.readUnsignedByte()
                if (key == 0) {
                    recordingMode = value
                } else if (key == 1) {
                    layerCount = value
                }
            }
            val frameRate = if (recordingMode == 12) {
                240
            } else if (recordingMode == 13) {
                120
            } else if (recordingMode == 21 && data.bytesLeft() >= 8 && data.position + 8 <= remaining) {
                val size = data.readInt()
                val type = data.readInt()
                // 0x73726672: 'srfr' atom
                if (size >= 12 && type == 1936877170) {
                    data.readUnsignedShort()
                } else {
                    -2147483647
                }
            } else {
                -2147483647
            }
            // -2147483647 means no frame rate could be derived, either from an unknown mode or a
            // missing or short nested atom.
            if (frameRate == -2147483647) {
                return null
            }
            return d0(CaptureFrameRateEntry(frameRate, layerCount) as c0_2)
        }
        data.setPosition(atomStart + atomSize)
    }
