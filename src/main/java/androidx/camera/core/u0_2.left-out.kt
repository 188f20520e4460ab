// Parts of u0_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of u0_2.kt where it stood.

// from line 73:
     * Kind 4 starts with empty lists in second, fourth and fifth, so callers can append to them
     * without a null check.
     */
    constructor() {
        this.kind = 4
        this.second = ArrayList<Any?>()
        this.fourth = ArrayList<Any?>()
        this.fifth = ArrayList<Any?>()
    }

    /**
     * Kind 8 keeps ".ttf" in fifth as the default extension until setFileExtension replaces it.
     */
    constructor(callback: Drawable.Callback) {
        this.kind = 8
        this.first = io.grpc.o1_2(21)
        this.second = HashMap<Any?, Any?>()
        this.third = HashMap<Any?, Any?>()
        this.fifth = ".ttf"
        // Without a View there is no Context to reach assets, so fourth stays null and only a
        // warning is logged.
        if (callback !is View) {
            t5.b_2.c("LottieDrawable must be inside of a view for images to work.")
            this.fourth = null
        } else {
            this.fourth = (callback as View).getContext().getAssets()
        }
    }

    constructor(popupConfig: com.lxj.xpopup.util.e_2) {
        this.kind = 14
        this.first = popupConfig.a as ar.e_2?
        this.second = popupConfig.c as com.lzf.easyfloat.utils.a_2?
        this.third = popupConfig.d as p1.f_2?
        this.fourth = popupConfig.e as com.lzf.easyfloat.utils.a_2?
        this.fifth = popupConfig.g as retrofit2.h_2?
    }

    /**
     * Kind 11 serves cues at a given time. second holds the parser's event times, and c, j and d
     * read only that array.
     */
    constructor(
        cueParser: x3.c_2,
        map: HashMap<*, *>,
        styles: HashMap<Any?, Any?>?,
        images: HashMap<Any?, Any?>?,
    ) {
        this.kind = 11
        this.first = cueParser
        this.fourth = styles
        this.fifth = images
        // This is a read-only view, not a copy, so later changes to map are still visible through
        // third.
        this.third = Collections.unmodifiableMap(map)
        // The TreeSet sorts and de-duplicates the times, so second is strictly ascending. For
        // example, 5, 1, 5, 3 becomes [1, 3, 5].
        val treeSet = TreeSet<Long>()
        cueParser.d(treeSet, false)
        val jArr = LongArray(treeSet.size)
        val iterator = treeSet.iterator()
        var i = 0
        while (iterator.hasNext()) {
            jArr[i] = iterator.next()
            i++
        }
        this.second = jArr
    }

    constructor(motionLayout: MotionLayout?) {
        this.kind = 3
        this.second = ArrayList<Any?>()
        this.fifth = ArrayList<Any?>()
        this.first = motionLayout
    }

    /**
     * Kind 12 derives fifth from the first three values. For authority "a", package "b" and a null
     * query it is "a-b-null".
     */
    constructor(
        providerAuthority: String,
        providerPackage: String,
        query: String?,
        certificates: List<*>,
    ) {
        this.kind = 12
        this.first = providerAuthority
        this.second = providerPackage
        this.third = query
        this.fourth = certificates
        this.fifth = "" + providerAuthority + "-" + providerPackage + "-" + query
    }

    constructor(
        primaryConfig: androidx.camera.core.impl.y_2?,
        secondaryConfig: androidx.camera.core.impl.y_2?,
        binding: u.m?,
    ) {
        this.kind = 10
        this.second = primaryConfig
        this.third = secondaryConfig
        this.first = binding
    }

    /**

// from line 195:
    }

    /**
     * Kind 7 keeps the same object in first and second, once read as the host and once as its
     * View.
     */
    constructor(host: db.f_2) {
        this.kind = 7
        this.first = host
        this.second = host
        val view: View = this.second as View
        // A View with willNotDraw set skips its own drawing, which would keep the overlay from
        // showing.
        view.setWillNotDraw(false)
        Path()
        Paint(7)
        // Paint flag 1 is anti-aliasing. Colour 0 has zero alpha, so drawOverlay skips the fill
        // rectangle until setOverlayColor sets a visible colour.
        val paint: Paint = Paint(1)
        this.third = paint
        paint.setColor(0)
    }

    constructor(
        file: File?,
        contentResolver: ContentResolver?,
        collection: Uri?,
        values: ContentValues?,
        metadata: t0_2?,
    ) {
        // Kind 0 never holds null metadata; a missing value becomes t0_2(0, false).
        this.kind = 0
        this.first = file
        this.second = contentResolver
        this.third = collection
        this.fourth = values
        this.fifth = metadata ?: t0_2(0, false)
    }

    /**
     * Every null slot adds its name, so a single failure reports all gaps at once. If first and
     * fifth are null, the message is "Missing required properties: surface dynamicRange". third
     * and fourth must hold Int.
     */
    fun buildOutputConfig(): androidx.camera.core.impl.g_2 {
        val missing: String                             = if (this.first == null)          " surface" else ""
        val missing2: String                            = if (this.second == null)         missing + " sharedSurfaces" else missing
        val missing3: String                            = if (this.third == null)          a9.n_2.l(missing2, " mirrorMode") else missing2
        val missing4: String                            = if (this.fourth == null)         a9.n_2.l(missing3, " surfaceGroupId") else missing3
        val missing5: String                            = if (this.fifth == null)          a9.n_2.l(missing4, " dynamicRange") else missing4
        check(missing5.isEmpty()) { "Missing required properties:$missing5" }
        val surface: androidx.camera.core.impl.m0_2                          = this.first as androidx.camera.core.impl.m0_2
        val sharedSurfaces: List<androidx.camera.core.impl.m0_2>                 = this.second as List<androidx.camera.core.impl.m0_2>
        val mirrorMode: Int                            = this.third as Int
        val surfaceGroupId: Int                       = this.fourth as Int
        val dynamicRange: y_2                          = this.fifth as y_2
        return androidx.camera.core.impl.g_2(surface, sharedSurfaces, mirrorMode, surfaceGroupId, dynamicRange)
    }

    /**
     * fourth (extras) is optional and not checked. The other four slots are required, and fifth
     * must hold a Boolean.
     */
    fun buildStreamSpec(): androidx.camera.core.impl.i_2 {
        val missing: String = if (this.first == null)            " resolution" else ""
        val missing2: String = if (this.second == null)           missing + " dynamicRange" else missing
        val missing3: String = if (this.third == null)            a9.n_2.l(missing2, " expectedFrameRateRange") else missing2
        val missing4: String = if (this.fifth == null)            a9.n_2.l(missing3, " zslDisabled") else missing3
        check(missing4.isEmpty()) { "Missing required properties:$missing4" }
        val resolution: Size = this.first as Size
        val dynamicRange: y_2 = this.second as y_2
        val expectedFrameRateRange: Range<Int> = this.third as Range<Int>
        val extras: i.a_2? = this.fourth as i.a_2?
        val zslDisabled: Boolean = this.fifth as Boolean
        return androidx.camera.core.impl.i_2(resolution, dynamicRange, expectedFrameRateRange, extras, zslDisabled)
    }

    /**
     * An index at or past the end of the times array is reported as -1.
     */
    override fun c(timeUs: Long): Int {
        val sampleTimesUs: LongArray = this.second as LongArray
        val index: Int = z1.x_2.a(sampleTimesUs, timeUs, false)
        if (index < sampleTimesUs.size) {
            return index
        }
        return -1
    }

    override fun j(): Int {
        return (this.second as LongArray).size
    }

    override fun d(index: Int): Long {
        return (this.second as LongArray)[index]
    }

    /**
     * Only fourth and fifth are required. first, second and third are passed through even when
     * null.
     */
    fun buildSignalResult(): zc.s0_2 {
        val signal: zc.y0? = this.fourth as zc.y0?
        if (signal != null) {
            val binaries: List<*>? = this.fifth as List<*>?
            if (binaries != null) {
                return zc.s0_2(this.first as List<*>?, this.second as zc.w0_2?, this.third as zc.u1_2?, signal, binaries)
            }
        }
        val builder = StringBuilder()
        if (this.fourth == null) {
            builder.append(" signal")
        }
        if (this.fifth == null) {
            builder.append(" binaries")
        }
        throw IllegalStateException(q4.a_2.i("Missing required properties:", builder))
    }

    /**
     * entry must map a v.a_2 key to a u.k_2 consumer. A config reaches each output only when that
     * edge's c flag is set.
     */
    fun linkConsumer(
        primaryConfig: androidx.camera.core.impl.y_2?,
        secondaryConfig: androidx.camera.core.impl.y_2?,
        primaryEdge: u.k_2,
        secondaryEdge: u.k_2,
        entry: Map.Entry<*, *>,
    ) {
        val consumer: u.k_2                              = entry.value as u.k_2
        val surfaceSize: Size                               = primaryEdge.g.a
        val imageFormat                                     = (entry.key as v.a_2).a.d
        val config1: androidx.camera.core.impl.y_2?        = if (primaryEdge.c) primaryConfig else null
        val streamExtras                                    = (entry.key as v.a_2).a.f
        val zslDisabled                                     = (entry.key as v.a_2).a.g
        val config: i_2                   = i_2(surfaceSize, imageFormat, config1, streamExtras, zslDisabled)
        val surfaceSize2: Size                              = secondaryEdge.g.a
        val imageFormat2                                    = (entry.key as v.a_2).b.d
        val config2In: androidx.camera.core.impl.y_2?      = if (secondaryEdge.c) secondaryConfig else null
        val streamExtras2                                   = (entry.key as v.a_2).b.f
        val zslDisabled2                                    = (entry.key as v.a_2).b.g
        val config2: i_2                  = i_2(surfaceSize2, imageFormat2, config2In, streamExtras2, zslDisabled2)
        val config3: w.b_2                          = (entry.key as v.a_2).a
        z.e_2.k()
        consumer.a()
        // The flag is checked before it is set, so a second link of the same consumer fails here
        // before another surface is requested.
        f7.e_2.f("Consumer can only be linked once.", !consumer.j)
        consumer.j = true
        val link: u.j_2                   = consumer.l
        val surfaceRequest                                  = link.c()
        // The transform and the callback registered below both run on the executor from a.a_2.p().
        val future: p.e_2         = p.k_2.f(surfaceRequest, u.i_2(consumer, link, config3.c, config, config2), a.a_2.p())
        val callback: oo.b_2                     = oo.b_2(this, 24, consumer, false)
        val cameraExecutor                                  = a.a_2.p()
        future.c(p.j_2(0, future, callback), cameraExecutor)
    }

    /**
     * Unlike the other setters, this one rejects null at once instead of leaving the gap for
     * buildSignalResult to report.
     */
    fun setBinaries(binaries: List<*>?) {
        if (binaries == null) {
            throw NullPointerException("Null binaries")
        }
        this.fifth = binaries
    }

    fun setSignal(signal: zc.y0?) {
        this.fourth = signal
    }

    fun setTarget(target: zc.u1_2?) {
        this.third = target
    }

    fun setSource(source: zc.w0_2?) {
        this.second = source
    }

    fun setEntries(entries: List<*>?) {
        this.first = entries
    }

    /**
     * Image cues and text cues are gathered separately, then emitted as images first, followed by
     * text in key order.
     */
    override fun i(timeUs: Long): List<y1.b_2> {
        val cueParser: x3.c_2                                           = this.first as x3.c_2
        val imageCues: ArrayList<Pair<String, String>>                                      = ArrayList()
        cueParser.g(timeUs, cueParser.h, imageCues)
        val textCues: TreeMap<String, y1.a_2>                                = TreeMap<String, y1.a_2>()
        cueParser.i(timeUs, false, cueParser.h, textCues)
        val styles: HashMap<String, x3.f_2>                                    = this.fourth as HashMap<String, x3.f_2>
        cueParser.h(timeUs, this.third as Map<String, Any>, styles, cueParser.h, textCues)
        val webvttCues: ArrayList<y1.b_2>                                               = ArrayList<y1.b_2>()
        val iterator: MutableIterator<Pair<String, String>>               = imageCues.iterator()
        while (iterator.hasNext()) {
            val bitmapFactoryOptions: Pair<String, String>                  = iterator.next()
            val bitmap: String?                                            = (this.fifth as HashMap<String, String>)[bitmapFactoryOptions.second]
            // An image cue whose key has no entry in the image map is dropped rather than failing.
            if (bitmap == null) {
                continue
            }
            // The image data is Base64 with default flags and is decoded into a Bitmap.
            val bArr: ByteArray                                       = Base64.decode(bitmap, 0)
            val bitmap2: Bitmap                                           = BitmapFactory.decodeByteArray(bArr, 0, bArr.size)
            // A style must exist for every cue key; a missing one fails the non-null cast.
            val style: x3.f_2                                            = styles[bitmapFactoryOptions.first] as x3.f_2
            webvttCues.add(y1.b_2(null, null, null, bitmap2, style.c, 0, style.e, style.b, 0, Int.MIN_VALUE, -3.4028235E38f, style.f, style.g, false, -16777216, style.j, 0f))
        }
        val it2: MutableIterator<MutableMap.MutableEntry<String, y1.a_2>>           = textCues.entries.iterator()
        while (it2.hasNext()) {
            val entry: MutableMap.MutableEntry<String, y1.a_2>                          = it2.next()
            val style: x3.f_2                                            = styles[entry.key] as x3.f_2
            val builder: y1.a_2                                            = entry.value
            val text: SpannableStringBuilder                                         = builder.a as SpannableStringBuilder
            // Text under x3.a_2 spans is removed entirely, not just unstyled.
            for (span in text.getSpans(0, text.length, x3.a_2::class.java)) {
                val spanStart: Int                                              = text.getSpanStart(span)
                val spanEnd: Int                                                = text.getSpanEnd(span)
                text.replace(spanStart, spanEnd, "")
            }
            // Collapse runs of spaces, then trim spaces at the ends and around line breaks.
            var i = 0
            // For example, " a  b \n c " becomes "a b\nc". Runs collapse first, so each later pass
            // only ever meets a single space per gap and deletes at most one character there.
            while (i < text.length) {
                if (text[i] == ' ') {
                    var nextNonSpaceIndex: Int = i + 1
                    val startNonSpaceIndex: Int = nextNonSpaceIndex
                    while (nextNonSpaceIndex < text.length) {
                        if (text[nextNonSpaceIndex] == ' ') ++nextNonSpaceIndex else break
                    }
                    val numSpaces: Int = nextNonSpaceIndex - startNonSpaceIndex
                    if (numSpaces > 0) {
                        text.delete(i, i + numSpaces)
                    }
                }
                ++i
            }
            if (text.length > 0 && text[0] == ' ') {
                text.delete(0, 1)
            }
            i = 0
            while (i < text.length - 1) {
                if (text[i] == '\n' && text[i + 1] == ' ') {
                    text.delete(i + 1, i + 2)
                }
                ++i
            }
            if (text.length > 0 && text[text.length - 1] == ' ') {
                text.delete(text.length - 1, text.length)
            }
            i = 0
            while (i < text.length - 1) {
                if (text[i] == ' ' && text[i + 1] == '\n') {
                    text.delete(i, i + 1)
                }
                ++i
            }
            // Only one trailing line break is removed.
            if (text.length > 0 && text[text.length - 1] == '\n') {
                text.delete(text.length - 1, text.length)
            }
            builder.e = style.c
            builder.f = style.d
            builder.g = style.e
            builder.h = style.b
            builder.l = style.f
            builder.k = style.i
            builder.j = style.h
            builder.p = style.j
            webvttCues.add(builder.a())
        }
        return webvttCues
    }

    /**
     * This is false whenever host.d() is false. Otherwise it is true when there is no point or the
     * point holds the Float.MAX_VALUE marker.
     */
    fun isPendingDraw(): Boolean {
        val host: db.f_2 = this.first as db.f_2
        if (!host.d()) {
            return false
        }
        val point: db.e_2? = this.fourth as db.e_2?
        return point == null || point.c == Float.MAX_VALUE
    }

    /**
     * This returns a copy, so callers cannot change the held point. The marker is replaced by
     * jg.a_2.n for the current view size.
     */
    fun copyPointCentered(): db.e_2? {
        val point: db.e_2 = this.fourth as db.e_2? ?: return null
        val p2: db.e_2 = db.e_2(point)
        if (p2.c == Float.MAX_VALUE) {
            val v: View = this.second as View
            p2.c = jg.a_2.n(p2.a, p2.b, v.width.toFloat(), v.height.toFloat())
        }
        return p2
    }

    fun setOverlayDrawable(drawable: Drawable?) {
        this.fifth = drawable
        (this.second as View).invalidate()
    }

    fun setOverlayColor(color: Int) {
        (this.third as Paint).setColor(color)
        (this.second as View).invalidate()
    }

    fun setFileExtension(extension: String?) {
        this.fifth = extension
    }

    fun drawOverlay(canvas: Canvas) {
        val point: db.e_2? = this.fourth as db.e_2?
        val isContentAll: Boolean = point == null || point.c == Float.MAX_VALUE
        val holePaint: Paint = this.third as Paint
        val host: db.f_2 = this.first as db.f_2
        val v: View = this.second as View
        if (!isContentAll) {
            host.c(canvas)
            if (Color.alpha(holePaint.getColor()) != 0) {
                canvas.drawRect(0f, 0f, v.width.toFloat(), v.height.toFloat(), holePaint)
            }
        } else {
            host.c(canvas)
            if (Color.alpha(holePaint.getColor()) != 0) {
                canvas.drawRect(0f, 0f, v.width.toFloat(), v.height.toFloat(), holePaint)
            }
        }
        val overlayDrawable: Drawable? = this.fifth as Drawable?
        if (overlayDrawable != null && this.fourth != null) {
            val bounds: Rect = overlayDrawable.getBounds()
            val cx: Float = (this.fourth as db.e_2).a - bounds.width() / 2.0f
            val cy: Float = (this.fourth as db.e_2).b - bounds.height() / 2.0f
            canvas.translate(cx, cy)
            (this.fifth as Drawable).draw(canvas)
            canvas.translate(-cx, -cy)
        }
    }

    /**
     * The held point is never the caller's object; it is either a fresh copy or the existing
     * instance with updated fields.
     */
    fun setPoint(point: db.e_2?) {
        val v: View = this.second as View
        if (point == null) {
            this.fourth = null
        } else {
            val point2: db.e_2? = this.fourth as db.e_2?
            if (point2 == null) {
                this.fourth = db.e_2(point)
            } else {
                point2.a = point.a
                point2.b = point.b
                point2.c = point.c
            }
            // Once c comes within 0.0001 of jg.a_2.n for the view size, it is replaced by the
            // Float.MAX_VALUE marker.
            if (point.c + 0.0001f >= jg.a_2.n(point.a, point.b, v.width.toFloat(), v.height.toFloat())) {
                val p: db.e_2 = this.fourth as db.e_2
                p.c = Float.MAX_VALUE
            }
        }
        v.invalidate()

// from line 611:

    override fun toString(): String {
        return when (this.kind) {
            0 -> {
                "OutputFileOptions{mFile=" + this.first + ", mContentResolver=" + this.second + ", mSaveCollection=" + this.third + ", mContentValues=" + this.fourth + ", mOutputStream=null, mMetadata=" + this.fifth + "}"
            }
            12 -> {
                val builder: StringBuilder = StringBuilder().append("FontRequest {mProviderAuthority: ").append(this.first).append(", mProviderPackage: ").append(this.second).append(", mQuery: ").append(this.third).append(", mCertificates:")
                var i = 0
                val certificatesArray: List<List<ByteArray>> = this.fourth as List<List<ByteArray>>
                while (i < certificatesArray.size) {
                    builder.append(" [")
                    val list: List<ByteArray> = certificatesArray[i]
                    var j = 0
                    while (j < list.size) {
                        builder.append(" \"")
                        // Each certificate is printed as Base64 with default flags, one bracketed
                        // group per inner list.
                        builder.append(Base64.encodeToString(list[j], 0))
                        builder.append("\"")
                        j += 1
                    }
                    builder.append(" ]")
                    i += 1
                }
                builder.append("}")
                builder.append("mCertificatesArray: 0")
                builder.toString()
            }
            else -> {
                super.toString()
            }
        }
    }
