// Parts of LottieCacheHelper.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of LottieCacheHelper.kt where it stood.

// from line 76:
     * The map starts empty and holds use case entries keyed by id.
     */
    constructor(cameraId: String) {
        kind = 5
        target = LinkedHashMap<Any, Any?>()
    }

    constructor(request: UrlRequest, callState: com.google.net.cronet.okhttptransport.m) {
        kind = 16
        target = callState
    }

    constructor(crashlyticsCore: com.google.firebase.crashlytics.internal.common.j_2, text: String) {
        kind = 14
        target = crashlyticsCore
    }

    /**

// from line 163:
    fun buildUseCaseAttachState(): androidx.camera.core.impl.w1_2 {
        val state = androidx.camera.core.impl.w1_2()
        val logStr = java.util.ArrayList<String>()
        // Only entries with e set are added, in map insertion order.
        for ((key, value) in this.target as LinkedHashMap<String, androidx.camera.core.impl.d2_2>) {
            if (value.e) {
                state.a(value.a)
                logStr.add(key)
            }
        }
        logStr.toString()
        Logger.debug("UseCaseAttachState")
        return state
    }

    override fun f(typeface: Typeface) {
        val dVar = this.target as com.google.android.material.internal.d_2
        if (dVar.m(typeface)) {
            dVar.i(false)
        }
    }

    fun getActiveUseCaseConfigs(): Collection<Any?> {
        val list = java.util.ArrayList<Any?>()
        for (value in (this.target as LinkedHashMap<String, androidx.camera.core.impl.d2_2>).values) {
            if (value.e) {
                list.add(value.a)
            }
        }
        // Read-only view of a fresh list, so later map changes do not show in it.
        return java.util.Collections.unmodifiableCollection(list)
    }

    fun getActiveUseCaseIds(): Collection<Any?> {
        val list = java.util.ArrayList<Any?>()
        for (value in (this.target as LinkedHashMap<String, androidx.camera.core.impl.d2_2>).values) {
            if (value.e) {
                list.add(value.b)
            }
        }
        return java.util.Collections.unmodifiableCollection(list)
    }

    override fun onBitmapLoaded(bitmap: Bitmap?) {

// from line 218:
        }
    }

    /**
     * Looks for the non-temp name under JSON, then ZIP, then GZIP, and returns the first file that
     * exists. Returns null when none exists.
     */
    fun findCachedFile(cacheKey: String): java.io.File? {
        val jsonFile =
            java.io.File(
                getCacheDirectory(),
                buildCacheFileName(cacheKey, com.airbnb.lottie.network.FileExtension.JSON, false),
            )
        if (jsonFile.exists()) {
            return jsonFile
        }
        val zipFile =
            java.io.File(
                getCacheDirectory(),
                buildCacheFileName(cacheKey, com.airbnb.lottie.network.FileExtension.ZIP, false),
            )
        if (zipFile.exists()) {
            return zipFile
        }
        val gzFile =
            java.io.File(
                getCacheDirectory(),
                buildCacheFileName(cacheKey, com.airbnb.lottie.network.FileExtension.GZIP, false),
            )
        return if (gzFile.exists()) {
            gzFile
        } else {
            null

// from line 279:
    @Throws(java.io.IOException::class)
    fun buildResponse():  okhttp3.Response {
        val cronetCallState = this.target as com.google.net.cronet.okhttptransport.m
        val responseConverter = cronetCallState.c.c
        val builder = okhttp3.Response.Builder()
        val callback = cronetCallState.b
        val urlResponseInfoFuture = callback.e
        val validHeaders = com.google.net.cronet.okhttptransport.o_2.a
        val urlResponseInfo: org.chromium.net.UrlResponseInfo
        try {
            // An ExecutionException from the future is rethrown as IOException, so callers only
            // handle I/O failures.
            val urlResponseInfoComputable = i0_2.b(urlResponseInfoFuture)
            urlResponseInfo = urlResponseInfoComputable as org.chromium.net.UrlResponseInfo
        } catch (e: java.util.concurrent.ExecutionException) {
            throw java.io.IOException(e)
        }
        val allHeaders = urlResponseInfo.getAllHeaders()
        val list: List<String>? = allHeaders["Content-Type"]
        var contentType: String? = null
        if (list != null) {
            if (!list.isEmpty()) {
                contentType = f5_2.r(list) as String
            }
        }
        // Every Content-Encoding value adds its matches from o_2.b. If the header is absent,
        // matchingHeaders stays empty and keepEncodingHeaders is true.
        val matchingHeaders = java.util.ArrayList<String>()
        val allHeaders2 = urlResponseInfo.getAllHeaders()
        val emptyList = java.util.Collections.emptyList<String>()
        val list2: List<String>? = allHeaders2["Content-Encoding"]
        val headerList = list2 ?: emptyList
        for (header in headerList) {
            val headerIterables = com.google.net.cronet.okhttptransport.o_2.b
            f5_2.c(matchingHeaders, c0_2(headerIterables, header))
        }
        // Length and encoding headers are only kept when the body is not decoded here
        val keepEncodingHeaders =
            !(!matchingHeaders.isEmpty() &&
                com.google.net.cronet.okhttptransport.o_2.a.containsAll(matchingHeaders))
        // Stays null when the encoding headers are dropped, so a decoded body is never given the
        // encoded length.
        var contentLength: String? = null
        if (keepEncodingHeaders) {
            val list3: List<String>? =
                urlResponseInfo.getAllHeaders()["Content-Length"]
            if (list3 != null) {
                if (!list3.isEmpty()) {
                    contentLength = f5_2.r(list3) as String
                }
            }
        }
        val httpStatusCode = urlResponseInfo.getHttpStatusCode()
        val dataSourceFuture = callback.a
        val source: Source
        try {
            val dataSourceComputable = i0_2.b(dataSourceFuture)
            source = dataSourceComputable as Source
        } catch (e: java.util.concurrent.ExecutionException) {
            throw java.io.IOException(e)
        }
        val okhttp3Request = cronetCallState.a
        // A HEAD response has no body, so its length is forced to 0. Otherwise a missing or
        // unparseable Content-Length leaves -1, meaning the length is unknown.
        val parsedLength = if (okhttp3Request.method() == "HEAD") {
            0L
        } else {
            var l = -1L
            if (contentLength != null) {
                try {
                    l = contentLength.toLong()
                } catch (e: NumberFormatException) {
                }
            }
            l
        }
        // Status 204 and 205 carry no body, so a positive length fails the call instead of
        // building a response. A HEAD request always passes this check because its length is 0.
        if ((httpStatusCode == 204 || httpStatusCode == 205) && parsedLength > 0L) {
            throw java.net.ProtocolException("HTTP $httpStatusCode had non-zero Content-Length: $contentLength")
        }
        val mediaType = if (contentType != null) okhttp3.MediaType.parse(contentType) else null
        val responseBody = okhttp3.ResponseBody.create(mediaType, parsedLength, okio.Okio.buffer(source))
        builder.request(okhttp3Request).code(urlResponseInfo.getHttpStatusCode())
            .message(urlResponseInfo.getHttpStatusText())
        val negotiatedProtocol = urlResponseInfo.getNegotiatedProtocol()
        builder.protocol(
            when {
                // The checks run in this order and the first matching substring wins. Any protocol
                // string that matches none of them becomes HTTP_1_0.
                negotiatedProtocol.contains("quic") -> Protocol.QUIC
                negotiatedProtocol.contains("h3") -> Protocol.QUIC
                negotiatedProtocol.contains("spdy") -> Protocol.HTTP_2
                negotiatedProtocol.contains("h2") -> Protocol.HTTP_2
                negotiatedProtocol.contains("http1.1") -> Protocol.HTTP_1_1
                else -> Protocol.HTTP_1_0
            },
            ).body(responseBody)
        // When keepEncodingHeaders is false, only Content-Length and Content-Encoding (compared
        // ignoring case) are left out. Every other header is copied in the order given.
        for (responseHeader in urlResponseInfo.getAllHeadersAsList()) {
            if (keepEncodingHeaders || !((responseHeader.key.equals("Content-Length", ignoreCase = true)) ||
                    responseHeader.key.equals("Content-Encoding", ignoreCase = true))
            ) {
                builder.addHeader(responseHeader.key, responseHeader.value)
            }
        }
        return builder.build()
    }

    /**
     * An unknown id reads as inactive, and the key check keeps the !! from failing.
     */
    fun isUseCaseActive(s: String): Boolean {
        val linkedHashMap = this.target as LinkedHashMap<String, androidx.camera.core.impl.d2_2>
        return if (!linkedHashMap.containsKey(s)) {
            false
        } else {
            linkedHashMap[s]!!.e
        }
    }


// from line 492:
    /**
     * getAndSet(null) under the lock takes the pending value at most once. I() runs only when a
     * pending value exists and differs from F().
     */
    fun flushPendingCapture() {
        val imageCapture = this.target as androidx.camera.core.y0
        synchronized(imageCapture.p) {
            val pendingFlashMode = imageCapture.p.getAndSet(null) as Int?
            if (pendingFlashMode != null && pendingFlashMode != imageCapture.F()) {
                imageCapture.I()
            }
        }
    }

    fun updateUseCaseEntry(
        cameraId: String,
        useCaseConfig: androidx.camera.core.impl.x1_2,
        sessionConfig: androidx.camera.core.impl.f2_2,
        cameraConfigInfo: androidx.camera.core.impl.i_2,
        exclusiveCameraInfoList: List<*>,
    ) {
        val cache = this.target as LinkedHashMap<String, androidx.camera.core.impl.d2_2>
        // Unknown ids are ignored and never inserted.
        if (!cache.containsKey(cameraId)) {
            return
        }
        val newEntry =
            androidx.camera.core.impl.d2_2(
                useCaseConfig,
                sessionConfig,
                cameraConfigInfo,
                exclusiveCameraInfoList,
            )
        val oldEntry = cache[cameraId]!!
        // Carries e and f over, so the replaced entry keeps the e flag the active getters filter
        // on. LinkedHashMap keeps the key in its original position.
        newEntry.e = oldEntry.e
        newEntry.f = oldEntry.f
        cache[cameraId] = newEntry
    }


// from line 535:
    }

    /**
     * Null settings give a completed task at once. Otherwise the returned task completes when both
     * tasks do and fails if either one fails.
     */
    override fun then(settings: com.google.firebase.crashlytics.internal.settings.b_2?): Task<Void?> {
        val whenAll: Task<Void?>
        if (settings == null) {
            whenAll = Tasks.forResult(null)
        } else {
            val tasks = arrayOfNulls<Task<*>>(2)
            tasks[0] = com.google.firebase.crashlytics.internal.common.l_2.a(
                    (this.target as com.google.firebase.crashlytics.internal.common.j_2).e,
                )
            val controller = (this.target as com.google.firebase.crashlytics.internal.common.j_2).e
            val updateTask = controller.m.m(controller.e.a, null)
            tasks[1] = updateTask
            whenAll = Tasks.whenAll(*tasks)
        }
        return whenAll
    }

    /**
     * target must be a SwitchingCallback whose own target is a Context.
     */
    fun getCacheDirectory(): java.io.File {
        val networkCache = this.target as SwitchingCallback
        val cacheDir =
            java.io.File(
                (networkCache.target as android.content.Context).cacheDir,
                "lottie_network_cache",
            )
        // A plain file with the directory's name would stop mkdirs, so it is removed first.
        if (cacheDir.isFile) {
            cacheDir.delete()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir

// from line 614:
    /**
     * Writes under the temp file name, so findCachedFile does not find this file under that name.
     * Copies in 1024-byte chunks until read returns -1.
     */
    @Throws(java.io.IOException::class)
    fun writeToCache(cacheKey: String, inputStream: InputStream, extension: FileExtension): java.io.File {
        val fileName = buildCacheFileName(cacheKey, extension, true)
        val cacheFile = java.io.File(getCacheDirectory(), fileName)
        var fisTheta: java.io.FileOutputStream? = null
        try {
            val fos = java.io.FileOutputStream(cacheFile)
            fisTheta = fos
            val buffer = ByteArray(1024)
            while (true) {
                val bytesRead = inputStream.read(buffer)
                if (bytesRead == -1) {
                    break
                }
                fos.write(buffer, 0, bytesRead)
            }
            fos.flush()
            return cacheFile
        } finally {
            fisTheta?.close()
            inputStream.close()
        }
    }



    override fun onSuccess(drawable: Drawable?, obj: Any?, h: ImageTarget?, dataSource: DataSource?, z: Boolean) {

// from line 663:
                return
            }
            24 -> {
                // Only a BitmapDrawable with a bitmap can give a dominant color. Any other
                // drawable leaves the label unchanged.
                if (drawable is android.graphics.drawable.BitmapDrawable && (drawable as android.graphics.drawable.BitmapDrawable).bitmap != null) {
                    val labelView = (this.target as com.renvovia.details.upgrade.adapter.UpgradeViewHolder).labelView
                    if (labelView != null) {
                        labelView.setBackgroundColor(com.renvovia.details.upgrade.util.DetailsUtil.getDominantColor((drawable as android.graphics.drawable.BitmapDrawable).bitmap))
                    }
                }
                return
            }
            25 -> {
                val fragment = this.target as com.renvovia.details.upgrade.fragment.GoodsDetailFragment2
                // If the binding, layout or button is missing, the update is skipped.
                val valBinding = com.renvovia.details.upgrade.fragment.GoodsDetailFragment2.getBinding(fragment) as com.renvovia.details.databinding.GoodsDetailFragmentV2Binding?
                if (valBinding != null) {
                    val bindingLayout: com.renvovia.android.infrastructure.component.biz.sku.view.AddBagLinearView? = valBinding.detailsBottomLayout
                    if (bindingLayout != null) {
                        val bindingAddBagBtn = bindingLayout.addBagBtn
                        if (bindingAddBagBtn != null) {
                            bindingAddBagBtn.post(com.renvovia.details.upgrade.fragment.FragmentActionRunnable(fragment, drawable, 2))
                        }
                    }
                }

// from line 715:

    companion object {



        /**
         * The result is "lottie_cache_" + name + extension. The name is capped at 242 minus the
         * extension length, so with the 13-character prefix the result is at most 255 characters.
         */
        @JvmStatic
        fun buildCacheFileName(cacheKey: String, extension: FileExtension, isTemp: Boolean): String {
            val ext = if (isTemp) extension.tempExtension() else extension.extension
            // Keeps only letters, digits and underscores from the key.
            var safeFileName = cacheKey.replace("\\W+".toRegex(), "")
            val maxNameLength = 242 - ext.length
            // A name that is too long is replaced by the 32-character hex MD5 of the stripped
            // name. For example, with a 5-character extension, any name over 237 characters is
            // hashed.
            if (safeFileName.length > maxNameLength) {
                try {
                    val md = java.security.MessageDigest.getInstance("MD5")
                    val digest = md.digest(safeFileName.toByteArray())
                    val sb = StringBuilder()
                    for (b in digest) {
                        // %02x on a Byte gives two hex digits even for a negative byte, so the 16
                        // digest bytes give 32 characters.
                        sb.append(String.format("%02x", b))
                    }
                    safeFileName = sb.toString()
                } catch (e2: java.security.NoSuchAlgorithmException) {
                    // If MD5 is unavailable, the name is cut to exactly maxNameLength characters
                    // instead.
                    safeFileName = safeFileName.substring(0, maxNameLength)
                }
            }
            return "lottie_cache_$safeFileName$ext"
        }
    }
