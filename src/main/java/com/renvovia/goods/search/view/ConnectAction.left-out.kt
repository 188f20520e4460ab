// Parts of ConnectAction.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of ConnectAction.kt where it stood.

// from line 12:
import android.util.Size
import android.view.ViewGroup
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.camera2.internal.t1_2
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy as b1_2
import androidx.camera.core.impl.i0_2
import androidx.camera.core.impl.l1
import androidx.camera.core.impl.m1
import androidx.camera.core.impl.utils.g_2
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.utils.`ImageUtil$CodecFailedException`
import androidx.media3.exoplayer.drm.`DrmSession$DrmSessionException`
import androidx.work.b0_2

// from line 92:
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> target = k.a_2.a_4.g(SmallDisplaySizeQuirk::class.java)
            20 -> target = k.a_2.a_4.g(ExtraCroppingQuirk::class.java)
            // The executor created for kind 15 is the one that m() shuts down.
            15 -> target = Executors.newSingleThreadScheduledExecutor()
            else -> {
                val sharedPreferences: SharedPreferences = e7.p_2.a().getSharedPreferences(
                    "com.facebook.AuthenticationTokenManager.SharedPreferences",
                    Context.MODE_PRIVATE
                )
                target = sharedPreferences
            }
        }
    }

    constructor(apiClient: ja.a_2, options: PublicKeyCredentialCreationOptions) {
        kind = 16
        target = options
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        kind = 11
        // Build.VERSION_CODES.N_MR1 (API 25) and above take the first branch; older releases use
        // zd.g_2.
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) f1.f_2(contentUri, description, linkUri) else zd.g_2(contentUri, 16, description, linkUri)
    }

    constructor(uuid: UUID, kind: Int, bs: ByteArray, uuids: Array<UUID>) {
        // kind is fixed at 27 whatever is passed in, and target keeps only uuid.
        this.kind = 27
        target = uuid
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    override fun A(mimeType: String): Boolean {
        return false
    }

    override fun B(): `DrmSession$DrmSessionException`? {
        return target as `DrmSession$DrmSessionException`?
    }

    override fun C(): e2.a_2? {
        return null
    }

    /**
     * The node is linked after the current tail f and then becomes the new tail, so list.f must
     * not be null.
     */
    fun appendNode(node: ng.k_2) {
        val list = target as ng.o_2
        val tail = list.f
        tail.b = node
        node.a = tail
        list.f = node
    }

    @Throws(Exception::class)
    fun process(input: Any?): Any {
        val packet = input as o.b_2
        val request = packet.a
        // Reading the format is inside its own try so that a failure there still closes the image
        // before the error propagates.
        val format = try {
            request.c
        } catch (e: Throwable) {
            (request.a as b1_2).close()
            throw e
        }
        val image = request.a
        val result: u.b_2
        try {
            // 35 is ImageFormat.YUV_420_888, which is encoded to JPEG here; 256 (JPEG) and 4101
            // (JPEG_R) are already compressed, and any other format is rejected.
            result = if (format != 35) {
                if (format != 256 && format != 4101) {
                    throw IllegalArgumentException("Unexpected format: $format")
                }
                processJpegImage(packet, format)
            } else {
                processYuvImage(packet)
            }
        } catch (e: Throwable) {
            (request.a as b1_2).close()
            throw e
        }
        (image as b1_2).close()
        return result
    }

    fun trackCameraDialogClick(mode: Int) {
        ll.c_2.a_4.f("SEARCH:camera-dialog", "dialog:$mode")

// from line 254:
    fun processJpegImage(packet: o.b_2, format: Int): u.b_2 {
        val request = packet.a
        val image = request.a as b1_2
        val quirk = (target as retrofit2.h_2).b as IncorrectJpegMetadataQuirk?
        var bytes: ByteArray
        if (quirk != null) {
            val buffer: ByteBuffer = image.planes[0].buffer
            val capacity = buffer.capacity()
            bytes = ByteArray(capacity)
            (buffer as Buffer).rewind()
            buffer.get(bytes)
            // Walks the JPEG segments; if they do not lead to a start-of-scan marker (0xFFDA),
            // the data is cut at the first start-of-image marker (0xFFD8) found after offset 2.
            var startIndex = 0
            var searchIndex = 2
            var markerIndex = 2
            while (true) {
                if (markerIndex + 4 <= capacity && bytes[markerIndex] == (-1).toByte()) {
                    // Reaching the start-of-scan marker skips the search, so startIndex stays 0
                    // and the copy below keeps the data from its first byte.
                    if (bytes[markerIndex + 1] != (-38).toByte()) {
                        // The two bytes after a marker give the segment length big-endian,
                        // counting those two bytes but not the marker, hence the +2. For example,
                        // a marker at 2 with length bytes 0x00 0x10 moves the walk to 2 + 16 + 2 =
                        // 20.
                        markerIndex += (((bytes[markerIndex + 2].toInt() and 0xff) shl 8) or (bytes[markerIndex + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    while (true) {
                        val next = searchIndex + 1
                        if (next > capacity) {
                            startIndex = -1
                            break
                        }
                        if (bytes[searchIndex] == (-1).toByte() && bytes[next] == (-40).toByte()) {
                            startIndex = searchIndex
                            break
                        }
                        searchIndex = next
                    }
                    // With no start-of-image marker found the loop ends without copying, so bytes
                    // keeps the whole buffer up to its capacity.
                    if (startIndex == -1) {
                        break
                    }
                }
                // The copy ends at the buffer's limit rather than its capacity, which drops any
                // bytes past the limit.
                bytes = bytes.copyOfRange(startIndex, buffer.limit())
                break
            }
        } else {
            val buffer: ByteBuffer = image.planes[0].buffer
            bytes = ByteArray(buffer.capacity())
            (buffer as Buffer).rewind()
            buffer.get(bytes)
        }
        // A request without Exif data fails here with a NullPointerException rather than producing
        // an image.
        val exif: g_2 = Objects.requireNonNull(request.b)
        val size = request.d
        val matrix = request.g
        val captureResult = request.h
        val cropRect = request.e
        val rotation = request.f
        return u.b_2(bytes, exif, format, size, cropRect, rotation, matrix, captureResult)
    }

    @Throws(ImageCaptureException::class)
    fun processYuvImage(packet: o.b_2): u.b_2 {
        val request = packet.a
        val image = request.a as b1_2
        val cropRect = request.e
        // The crop rectangle and rotation are applied during encoding, so the result below
        // describes the cropped JPEG, not the sensor frame.
        val jpegBytes: ByteArray = try {
            androidx.camera.core.internal.utils.a_2.c(image, cropRect, packet.b, request.f)
        } catch (e: `ImageUtil$CodecFailedException`) {
            throw ImageCaptureException(1, "Failed to encode the image to JPEG.", e)
        }
        val exif: g_2 = try {
            val stream = ByteArrayInputStream(jpegBytes)
            g_2(q1.g_2(stream))
        } catch (e: IOException) {
            throw ImageCaptureException(0, "Failed to extract Exif from YUV-generated JPEG", e)
        }
        // Because the bytes already hold only the crop, the new crop rectangle covers the whole
        // output. For example, a crop of (100, 50, 740, 530) gives size 640x480 and rect (0, 0,
        // 640, 480).
        val size = Size(cropRect.width(), cropRect.height())
        val rect = Rect(0, 0, cropRect.width(), cropRect.height())
        val sensorMatrix = request.g
        val matrix = Matrix(sensorMatrix)
        // The matrix is shifted by the crop origin so its coordinates refer to the cropped image;
        // for the crop above that is a translation of (-100, -50).
        matrix.postTranslate(-cropRect.left.toFloat(), -cropRect.top.toFloat())
        // The output format is always 256 because the bytes are now JPEG-encoded.
        return u.b_2(jpegBytes, exif, 256, size, rect, request.f, matrix, request.h)
    }

    override fun accept(client: Any?, result: Any?) {
        val fidoClient = client as zzp
        @Suppress("UNCHECKED_CAST")
        val source = result as TaskCompletionSource<Any?>
        val callback = ja.b_2(source)
        (fidoClient.getService() as zzs).zzc(callback, target as PublicKeyCredentialCreationOptions)
    }

    override fun accept(value: Any) {
        val owner = target
        when (kind) {
            3 -> {
                val model = owner as LokiOrderSearchViewModel
                // Page state 4 is set when b0_2.o reports false for the application, and 3
                // otherwise.
                if (!b0_2.o(model.getApplication())) {
                    model.setPageState(4)
                } else {
                    model.setPageState(3)
                }
            }

            4 -> {
                (owner as LoginBrandActivity).showPageState(6)
            }

            else -> {
                (owner as ConnectWhatsappViewModel).setPageState(6)
            }
        }
    }

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).h
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).g
    }

    override fun getState(): Int {
        return 1
    }

    override fun h(): Int {
        val button = target as ExtendedFloatingActionButton
        // For example, a measured width of 200 with collapsedPadding 16, g 12 and h 20 gives 200 -
        // 32 + 12 + 20 = 200.
        return button.measuredWidth - button.collapsedPadding * 2 + button.g + button.h
    }

    override fun k(): i0_2 {
        return target as i0_2
    }

    override fun l(view: PickerView, previousPosition: Int, selectedPosition: Int) {
        when (kind) {
            21 -> {
                val item = view.adapter.a(selectedPosition) as lt.g_2
                val holder = target as lt.b_2
                holder.b.j.set(1, item.b)
                val picker = holder.b
                DateTimePickerView.e(picker, 0)
                picker.l.g()
            }

            22 -> {
                val picker = target as DateTimePickerView
                // The shift is the difference between positions, so moving from position 3 to
                // position 5 adds 2.
                picker.j.add(6, selectedPosition - previousPosition)
                DateTimePickerView.e(picker, 5)

                val nextPicker = picker.q
                if (nextPicker != null) {
                    nextPicker.g()
                } else {
                    DateTimePickerView.k(
                        lt.b_2(picker, 5),
                        lt.b_2(picker, 0),
                        picker.o,
                        picker.p
                    )
                }
            }

            else -> {
                val holder = target as lt.b_2
                val adjust = DateTimePickerView.f(holder.b, 4)
                val picker = holder.b
                val position = if (adjust) {
                    DateTimePickerView.g(picker, view, picker.j.get(12))
                } else {
                    selectedPosition
                }
                // When the position is adjusted, the selection is moved instead of storing the
                // value, and field 12 is left unchanged on this call.
                if (selectedPosition != position) {
                    picker.p.setSelectedItemPosition(position)
                } else {
                    val item = view.adapter.a(selectedPosition) as lt.g_2
                    picker.j.set(12, item.b)
                    picker.s = 0
                }
            }
        }
    }

    override fun m(l: Long) {
        val service = target as ScheduledExecutorService
        // Shutdown is synchronized on the executor so concurrent callers shut it down only once;
        // later calls see isShutdown and return.
        synchronized(service) {
            if (!service.isShutdown) {
                service.shutdown()
                try {
                    val timeUnit = TimeUnit.MILLISECONDS
                    // Running tasks get up to l milliseconds to finish before being cancelled with
                    // shutdownNow.
                    if (!service.awaitTermination(l, timeUnit)) {
                        service.shutdownNow()
                    }
                } catch (e: InterruptedException) {
                    service.shutdownNow()
                    // The interrupt flag is restored so the caller's thread still sees the
                    // interruption.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    override fun o(): UUID {
        return androidx.media3.common.g_2.a
    }

    override fun onFail(exception: GlideException?, model: Any?, imageTarget: v6.h_2<Drawable>?, isFirstResource: Boolean) {

// from line 569:
    override fun p(request: dc.f_2, file: File, z: Boolean) {
        val holder = target as t1_2
        @Suppress("UNCHECKED_CAST")
        (holder.c as HashSet<File>).add(file)
        // The flag is only ever cleared here, so a single call with z false keeps it false for the
        // remaining files.
        if (!z) {
            (holder.d as AtomicBoolean).set(false)
        }
    }

    override fun q(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

