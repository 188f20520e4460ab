// Parts of TaggedDispatcher.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of TaggedDispatcher.kt where it stood.

// from line 50:
import com.bumptech.glide.load.resource.bitmap.m
import com.bumptech.glide.load.resource.bitmap.w_2
import com.facebook.FacebookException
import com.facebook.login.LoginClient
import com.facebook.login.WebLoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.facebook.login.a0_2
import com.google.android.gms.internal.measurement.zzdp
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.measurement.internal.a2_2
import com.google.android.gms.measurement.internal.f2_2
import com.google.android.gms.measurement.internal.g1_2
import com.google.android.gms.measurement.internal.j0_2
import com.google.android.gms.measurement.internal.u_2
import com.google.android.gms.measurement.internal.x1_2
import com.google.android.gms.measurement.internal.zzno
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.internal.i0_2
import com.google.common.util.concurrent.h0_2

// from line 74:
import actions.TaggedAction
import crashfiles.FileStore
import crashfiles.ReportPersistence
import deps.Dependency
import events.EventListener
import exec.ExecutorSource
import extractor.CaptionUtils
import androidx.media3.extractor.ExtractorInput as InputReader
import androidx.media3.extractor.ExtractorOutput as OutputSink
import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult as SearchResult
import androidx.media3.extractor.BinarySearchSeeker.TimestampSeeker as TimestampSearcher
import androidx.media3.extractor.TrackOutput as TrackSink
import fragments.FragmentHolder
import graphics.InsetValues
import guard.Guards
import host.ActivityHost
import logging.TagLog
import mediautil.ByteParser
import mediautil.ColorParser
import mediautil.MediaChecks
import mediautil.MediaUtils
import mediautil.ResultConsumer
import mediautil.TimestampCorrector
import outcome.OutcomeCallback
import preview.PreviewCallback
import ranges.RangeEnd
import streams.ExceptionCatchingStream

// from line 125:
) : CueParser,
    d1_2,
    OutcomeCallback,
    n_2,
    c0_2,
    r_2,
    TimestampSearcher,
    m,
    a0_2,
    ActivityHost,
    x1_2,
    h0_2,
    Dependency,
    SuccessContinuation<Any?, Any?>,
    EventListener {

// from line 147:

    /**
     * Copies the bounding box and allocates one slot per row from h to i inclusive. For example, h
     * = 10 and i = 19 give 10 slots.
     */
    constructor(boundingBox: com.google.zxing.pdf417.decoder.c_2) : this(
        27,
        com.google.zxing.pdf417.decoder.c_2(boundingBox),
        arrayOfNulls<com.google.zxing.pdf417.decoder.a_2>(boundingBox.i - boundingBox.h + 1)
    )

    constructor(session: CameraCaptureSession, compat: androidx.camera.camera2.internal.compat.i_2) : this(
        1,
        session,
        compat
    )

    constructor(formats: List<*>) : this(13, formats, arrayOfNulls<TrackSink>(formats.size))

// from line 200:
    constructor(fragment: FragmentHolder) : this(18, fragment, fragment.getActivity())

    /**
     * Rejects a range whose start lies after its end.
     */
    constructor(start: RangeEnd, end: RangeEnd) : this(14, start, end) {
        Guards.checkArgument(start.position <= end.position)
    }

    fun interceptEvent(origin: String?, name: String?, params: Bundle?, timestamp: Long) {
        // A RemoteException is logged, not rethrown. With no scion present it is dropped silently.
        try {
            (primary as zzdp).zza(origin, name, params, timestamp)
        } catch (e: RemoteException) {
            val scion = (secondary as AppMeasurementDynamiteService).a
            if (scion != null) {
                val logger = scion.i
                g1_2.d(logger)
                logger.j.c("Event interceptor threw exception", e)
            }
        }
    }


// from line 246:
    }

    fun registerAvailabilityCallback(
        executor: androidx.camera.core.impl.utils.executor.k_2,
        callback: androidx.camera.camera2.internal.c0_2
    ) {
        val compat = secondary as TaggedDispatcher
        val callbacks = compat.primary as HashMap<Any?, Any?>
        // Lookup and insert share one lock, so one callback always maps to one wrapper.
        // Registering it twice passes the same wrapper both times.
        val wrapper = synchronized(callbacks) {
            var existing = callbacks[callback] as s?
            if (existing == null) {
                existing = s(executor, callback)
                callbacks[callback] = existing
            }
            existing
        }
        (primary as CameraManager).registerAvailabilityCallback(wrapper, compat.secondary as Handler?)
    }

    @Throws(CameraAccessException::class)
    fun setRepeatingRequest(
        request: CaptureRequest,
        executor: androidx.camera.core.impl.utils.executor.k_2,
        callback: CameraCaptureSession.CaptureCallback
    ): Int {
        val wrapper = q_2(executor, callback)
        return (primary as CameraCaptureSession)
            .setRepeatingRequest(request, wrapper, (secondary as androidx.camera.camera2.internal.compat.i_2).a)
    }

    fun unregisterAvailabilityCallback(callback: CameraManager.AvailabilityCallback?) {
        val wrapper: s?
        if (callback != null) {
            val compat = secondary as TaggedDispatcher
            val callbacks = compat.primary as HashMap<Any?, Any?>
            wrapper = synchronized(callbacks) {
                callbacks.remove(callback) as s?
            }
        } else {
            wrapper = null
        }
        // The wrapper is marked under its own lock before unregistering. A callback that is null
        // or was never registered leaves the wrapper null, and that null is still passed on.
        if (wrapper != null) {
            synchronized(wrapper.c) {
                wrapper.d = true
            }
        }
        (primary as CameraManager).unregisterAvailabilityCallback(wrapper)
    }

    /**
     * The bitmap goes back to the pool before the stored stream error is rethrown, so a failed
     * decode does not hold onto it.
     */
    override fun a(bitmap: Bitmap?, pool: com.bumptech.glide.load.engine.bitmap_recycle.b_2) {
        val exception = (secondary as ExceptionCatchingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.c(bitmap)
            }
            throw exception
        }
    }

    override fun b(e: Throwable) {
        when (kind) {
            6 -> {
                (primary as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>).setException(e)
                return
            }
            // Kind 16 treats every failure as fatal.
            16 -> throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", e)
            else -> {
                val service = secondary as a2_2
                service.x()
                service.j = false
                val scion = service.b as g1_2
                if (!scion.g.I(null, u_2.M0)) {
                    service.X()
                    service.zzj().g.c("registerTriggerAsync failed with throwable", e)
                } else {
                    // 1 = retry later, 2 = drop the URI, 3 = security failure
                    val outcome: Int
                    // When this flag is off, every failure gets outcome 2. Service flag n is
                    // cleared first and set again only for the "Background" retry case.
                    if (scion.g.I(null, u_2.K0)) {
                        val message = e.message
                        service.n = false
                        if (message != null) {
                            // Outcome 1 covers an IllegalStateException, a "garbage collected"
                            // message, or a class named ServiceUnavailableException, and it is
                            // checked first. A SecurityException therefore gets outcome 3 only if
                            // none of these match and its message does not end in
                            // READ_DEVICE_CONFIG. A null message always gives outcome 2.
                            if (e is IllegalStateException || message.contains("garbage collected")
                                || e.javaClass.simpleName == "ServiceUnavailableException"
                            ) {
                                if (message.contains("Background")) {
                                    service.n = true
                                }
                                outcome = 1
                            } else if (e is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                                outcome = 3
                            } else {
                                outcome = 2
                            }
                        } else {
                            outcome = 2
                        }
                    } else {
                        outcome = 2
                    }
                    // Index 0 is outcome 1, index 1 is outcome 2, and index 2 is outcome 3.
                    // Outcome 2 retries with a growing delay. Outcome 3 records the trigger as
                    // done and gives up on it.
                    val index = outcome - 1
                    val trigger = primary as zzno
                    if (index != 0) {
                        if (index != 1) {
                            // The trigger is stored under key c with time b in the registered map,
                            // the same way a success is stored in g(). It is then not queued
                            // again.
                            if (index == 2) {
                                val logger = service.zzj()
                                val appId = j0_2.B(scion.j().E())
                                logger.g.a(appId, "registerTriggerAsync failed. Dropping URI. App ID, Throwable", e)
                                val registered = service.v().G()
                                val time = trigger.b
                                registered.put(trigger.c, time)
                                service.v().B(registered)
                                service.k = 1
                                service.X()
                            }
                        } else {
                            // The trigger is queued again on both branches below. Only the
                            // scheduling differs.
                            service.S().add(trigger)
                            // Once the delay has grown past 32 seconds, it resets to 1 and no
                            // timed retry is scheduled. The queued trigger waits for the next run.
                            if (service.k > 32) {
                                service.k = 1
                                val logger = service.zzj()
                                val appId = j0_2.B(scion.j().E())
                                val error = j0_2.B(e.toString())
                                logger.j.a(appId, "registerTriggerAsync failed. May try later. App ID, throwable", error)
                            } else {
                                val logger = service.zzj()
                                val appId = j0_2.B(scion.j().E())
                                val delay = j0_2.B(service.k.toString())
                                val error = j0_2.B(e.toString())
                                logger.j.d(
                                    "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                                    appId,
                                    delay,
                                    error
                                )
                                // k is in seconds. The retry runs after k * 1000 milliseconds, and
                                // then k doubles, giving delays of 1, 2, 4, 8, 16 and 32 seconds.
                                // The next failure after that finds k = 64 and resets it.
                                val delaySeconds = service.k
                                if (service.l == null) {
                                    service.l = f2_2(service, scion, 0)
                                }
                                // The f2_2 runner is created once and reused for every later
                                // retry.
                                service.l.b((delaySeconds * 1000).toLong())
                                service.k = service.k shl 1
                            }
                        }
                    } else {
                        // Outcome 1 queues the trigger again without a timed retry and resets the
                        // delay, so later backoff starts at 1 second.
                        val logger = service.zzj()
                        val appId = j0_2.B(scion.j().E())
                        val error = j0_2.B(e.toString())
                        logger.j.a(
                            appId,
                            "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
                            error
                        )
                        service.k = 1
                        service.S().add(trigger)
                    }
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun searchForTimestamp(input: InputReader, targetTimestamp: Long): SearchResult {
        val searchPosition = input.position
        // Searches at most 20000 bytes from the current position. For example, at position 95000
        // in a 100000-byte input, only 5000 bytes are peeked. The peek leaves the input position
        // unchanged, so every offset below is relative to searchPosition.
        val bytesToSearch = Math.min(20000L, input.length - searchPosition).toInt()
        val buffer = primary as ByteParser
        buffer.resetToSize(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch, false)
        // Stays -1 until the first pack has been skipped. It is read only when lastScrTime is set,
        // and that cannot happen before one pack has been passed, so -1 never reaches a result.
        var lastPackEnd = -1
        var lastScrOffset = -1
        // This value marks "no time yet". It is also what readScr returns when a pack carries no
        // usable clock reference.
        var lastScrTime = -9223372036854775807L
        while (buffer.bytesLeft() >= 4) {
            val data = buffer.data
            // 442 is the pack start code.
            if (PsBytes.peekInt(buffer.position, data) != 442) {
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val scr = PsTimestamps.readScr(buffer)
            // Packs without a clock reference are still skipped below, but they do not move
            // lastScrOffset or lastScrTime.
            if (scr != -9223372036854775807L) {
                val scrTime = (secondary as TimestampCorrector).adjust(scr)
                if (scrTime > targetTimestamp) {
                    // If the very first timestamp in the window is already past the target, there
                    // is no earlier position to offer. Kind -1 then reports that time with the
                    // window start. Otherwise kind 0 points back at the start of the last pack
                    // that was still before the target.
                    return if (lastScrTime == -9223372036854775807L) SearchResult(-1, scrTime, searchPosition)
                    else SearchResult(0, -9223372036854775807L, searchPosition + lastScrOffset)
                }
                // A timestamp less than 100000 below the target counts as a hit. For example, with
                // a target of 1000000, an scrTime of 950000 returns the position just past this
                // pack's start code.
                if (100000L + scrTime > targetTimestamp) {
                    val foundPosition = searchPosition + buffer.position
                    return SearchResult(0, -9223372036854775807L, foundPosition)
                }
                lastScrOffset = buffer.position
                lastScrTime = scrTime
            }
            val limit = buffer.limit
            // Skip the rest of the pack: header, optional system header and PES packets.
            run skipPack@{
                // 9 skipped bytes plus the stuffing byte need 10 bytes. A pack cut off by the
                // window end sends the position to the limit, which ends the outer loop.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                } else {
                    buffer.skipBytes(9)
                    // Only the low 3 bits of this byte give the stuffing length, so 0 to 7 bytes
                    // are skipped.
                    val stuffingLength = buffer.readUnsignedByte() and 7
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit)
                    } else {
                        buffer.skipBytes(stuffingLength)
                        if (buffer.bytesLeft() >= 4) {
                            val headerData = buffer.data
                            // 443 is the system header start code.
                            if (PsBytes.peekInt(buffer.position, headerData) == 443) {
                                buffer.skipBytes(4)
                                val headerLength = buffer.readUnsignedShort()
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit)
                                    return@skipPack
                                }
                                buffer.skipBytes(headerLength)
                            }
                            while (buffer.bytesLeft() >= 4) {
                                val packetData = buffer.data
                                val startCode = PsBytes.peekInt(buffer.position, packetData)
                                // Stops at the next pack start code, at 441, or at any word whose
                                // top three bytes are not 00 00 01. Those three bytes are the
                                // prefix every packet start code shares.
                                if (startCode == 442 || startCode == 441 || (startCode ushr 8) != 1) {
                                    break
                                }
                                buffer.skipBytes(4)
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit)
                                    break
                                }
                                val packetLength = buffer.readUnsignedShort()
                                // Clamped to the limit, so a packet length that runs past the
                                // window cannot move the position beyond the peeked data. For
                                // example, position 19990 with length 100 gives 20000.
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength))
                            }
                        } else {
                            buffer.setPosition(limit)
                        }
                    }
                }
            }
            lastPackEnd = buffer.position
        }
        // Kind -2 means every timestamp seen was below the target. It returns the last time and
        // the position just past the last pack, so the caller can continue from there.
        return if (lastScrTime != -9223372036854775807L) SearchResult(-2, lastScrTime, searchPosition + lastPackEnd)
        else SearchResult.NO_TIMESTAMP
    }

    /**
     * Removing deactivates the wrapper before the executor sees it, so nothing more is delivered
     * to it after removal.
     */
    override fun d(observer: c1_2) {
        synchronized(secondary as HashMap<Any?, Any?>) {
            val wrapper = (secondary as HashMap<Any?, Any?>).remove(observer) as w0_2?
            if (wrapper != null) {
                wrapper.a.set(false)
                ExecutorSource.executor().execute(androidx.camera.core.c_2(4, this, wrapper))
            }
        }
    }

    override fun e(values: Bundle?, error: FacebookException?) {
        val handler: WebLoginMethodHandler = primary as WebViewLoginMethodHandler
        val request = secondary as LoginClient.Request
        handler.q(request, values, error)
    }

    @Throws(RemoteException::class)
    override fun f(o: Any?, callback: o_2) {
        when (kind) {
            10 -> {
                (o as androidx.work.multiprocess.e_2)
                    .B(
                        com.bumptech.glide.ClientUtils.marshallParcelable(
                            ParcelableForegroundRequestInfo(primary as String?, secondary as androidx.work.h_2?)
                        ),
                        callback
                    )
                return
            }
            else -> {
                (o as androidx.work.multiprocess.e_2)
                    .H(
                        com.bumptech.glide.ClientUtils.marshallParcelable(
                            ParcelableUpdateRequest(primary as UUID?, secondary as androidx.work.g_2?)
                        ),
                        callback
                    )
                return
            }
        }
    }

    override fun g() {
        val service = secondary as a2_2
        service.x()
        val enabled = (service.b as g1_2).g.I(null, u_2.M0)
        val trigger = primary as zzno
        val uri = trigger.a
        if (enabled) {
            val registered = service.v().G()
            val time = trigger.b
            registered.put(trigger.c, time)
            service.v().B(registered)
            service.j = false
            service.k = 1
            service.zzj().n.c("Successfully registered trigger URI", uri)
            service.X()
            return
        }
        service.j = false
        service.X()
        service.zzj().n.c("registerTriggerAsync ran. uri", uri)
    }

    override fun i() {
        val stream = primary as w_2
        synchronized(stream) {
            stream.c = stream.a.size
        }
    }

    override fun j(): Any? {
        return primary as androidx.emoji2.text.y_2?
    }

    override fun getActivityContext(): Activity? {
        return secondary as Activity?
    }

    override fun l(sequence: CharSequence, start: Int, end: Int, metadata: androidx.emoji2.text.v_2): Boolean {
        // Metadata with bit 4 set is accepted without adding a span.
        if ((metadata.c and 4) > 0) {
            return true
        }
        // The spannable is created on the first span only. A sequence that is not Spannable is
        // copied, so the caller's text is left unchanged.
        if (primary as androidx.emoji2.text.y_2? == null) {
            primary = androidx.emoji2.text.y_2(
                if (sequence is Spannable) sequence else SpannableString(sequence)
            )
        }
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not pulled into the
        // emoji span.
        val span = androidx.emoji2.text.w_2(metadata)
        (primary as androidx.emoji2.text.y_2).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Replacing an observer deactivates its previous wrapper first. Both wrappers are then handed
     * to the executor while the map lock is still held.
     */
    override fun m(executor: Executor, observer: c1_2) {
        synchronized(secondary as HashMap<Any?, Any?>) {
            val previous = (secondary as HashMap<Any?, Any?>)[observer] as w0_2?
            if (previous != null) {
                previous.a.set(false)
            }
            val wrapper = w0_2(executor, observer as androidx.camera.view.a_2?)
            (secondary as HashMap<Any?, Any?>)[observer] = wrapper
            ExecutorSource.executor().execute(
                androidx.camera.camera2.internal.compat.f_2(this, 1, previous, wrapper)
            )
        }
    }

    override fun parse(bytes: ByteArray, offset: Int, length: Int, output: ResultConsumer) {
        val buffer = primary as ByteParser
        // The limit is offset + length, so readLine never reads past this cue file's bytes even
        // when the array is larger.
        buffer.wrap(offset + length, bytes)
        buffer.setPosition(offset)
        val styles = ArrayList<Any?>()
        // Header errors are rethrown unchecked. A malformed header fails the whole parse instead
        // of yielding an empty result.
        try {
            VttHeader.validateHeader(buffer)
        } catch (e: ParserException) {
            throw IllegalArgumentException(e)
        }
        // Skip the rest of the header block.
        while (!TextUtils.isEmpty(buffer.readLine(StandardCharsets.UTF_8))) {
        }
        val cues = ArrayList<Any?>()
        while (true) {
            // 0 = end of input, 1 = comment, 2 = style block, 3 = cue
            var blockStart = 0
            var blockType = -1
            // Each pass reads one line to classify the next block. A null line means the end of
            // the input, "STYLE" must match exactly, and a "NOTE" prefix marks a comment.
            while (blockType == -1) {
                blockStart = buffer.position
                val line = buffer.readLine(StandardCharsets.UTF_8)
                if (line == null) {
                    blockType = 0
                    continue
                }
                if ("STYLE" == line) {
                    blockType = 2
                    continue
                }
                if (line.startsWith("NOTE")) {
                    blockType = 1
                    continue
                }
                blockType = 3
            }
            // Rewinds to the block's first line, so each branch below reads the block from its
            // start. The cue branch needs this because that line may be the cue id.
            buffer.setPosition(blockStart)
            if (blockType == 0) {
                break
            }
            if (blockType == 1) {
                while (!TextUtils.isEmpty(buffer.readLine(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (blockType == 2) {
                // Style blocks are accepted only before the first cue. A later one throws instead
                // of being skipped.
                if (!cues.isEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                // Skips the "STYLE" line itself. The CSS body runs until the next blank line or
                // the end of the input.
                buffer.readLine(StandardCharsets.UTF_8)
                val cssParser = secondary as CssStyleParser
                val builder = cssParser.builder
                builder.setLength(0)
                val styleStart = buffer.position
                while (!TextUtils.isEmpty(buffer.readLine(StandardCharsets.UTF_8))) {
                }
                val styleData = buffer.data
                val styleEnd = buffer.position
                val cssBuffer = cssParser.scratch
                // Wraps the same byte array with the limit at the end of the style block. CSS
                // tokens therefore cannot run into the following cue.
                cssBuffer.wrap(styleEnd, styleData)
                cssBuffer.setPosition(styleStart)
                val parsedStyles = ArrayList<Any?>()
                while (true) {
                    CssStyleParser.skipWhitespaceAndComments(cssBuffer)
                    // Only "::cue" selectors are read. The first rule that does not start that
                    // way, or lacks "{", ends the style block, and later rules in the same block
                    // are dropped.
                    var selector: String?
                    if (cssBuffer.bytesLeft() >= 5 && "::cue" == cssBuffer.readString(5, StandardCharsets.UTF_8)) {
                        val selectorStart = cssBuffer.position
                        val token = CssStyleParser.nextToken(cssBuffer, builder)
                        if (token != null) {
                            // A bare "::cue {" gives the empty selector, which leaves every target
                            // field empty. The "{" is put back for the check below.
                            if ("{" == token) {
                                cssBuffer.setPosition(selectorStart)
                                selector = ""
                            } else {
                                if ("(" == token) {
                                    var position = cssBuffer.position
                                    val end = cssBuffer.limit
                                    var closed = false
                                    // Scan up to and including the closing parenthesis.
                                    while (position < end && !closed) {
                                        val data = cssBuffer.data
                                        closed = data[position].toInt().toChar() == ')'
                                        position++
                                    }
                                    // Reads up to but not including ")", then trims. The closing
                                    // parenthesis is left for the ")" check next. For example,
                                    // "::cue(c.red)" gives "c.red".
                                    selector = cssBuffer.readString(position - 1 - cssBuffer.position, StandardCharsets.UTF_8)
                                        .trim { it <= ' ' }
                                } else {
                                    selector = null
                                }
                                if (")" != CssStyleParser.nextToken(cssBuffer, builder)) {
                                    selector = null
                                }
                            }
                        } else {
                            selector = null
                        }
                    } else {
                        selector = null
                    }
                    if (selector == null || "{" != CssStyleParser.nextToken(cssBuffer, builder)) {
                        break
                    }
                    val style = CssStyle()
                    style.targetId = ""
                    style.targetTag = ""
                    style.targetClasses = Collections.emptySet()
                    style.targetVoice = ""
                    style.fontFamily = null
                    style.hasFontColor = false
                    style.hasBackgroundColor = false
                    // -1 marks these style flags and the unit as unset. A declaration sets them to
                    // 1, or to another positive code.
                    style.linethrough = -1
                    style.underline = -1
                    style.bold = -1
                    style.italic = -1
                    style.fontSizeUnit = -1
                    style.rubyPosition = -1
                    style.combineUpright = false
                    // For example, "v#a.loud.x[voice=\"Bob\"]" gives voice from the bracket part,
                    // tag "v", id "a" and classes {loud, x}. The voice is stored only if the
                    // bracket part matches VOICE_PATTERN, but it is cut off either way.
                    if ("" != selector) {
                        val voiceStart = selector.indexOf('[')
                        if (voiceStart != -1) {
                            val matcher = CssStyleParser.VOICE_PATTERN.matcher(selector.substring(voiceStart))
                            if (matcher.matches()) {
                                val voice = matcher.group(1)
                                style.targetVoice = voice
                            }
                            selector = selector.substring(0, voiceStart)
                        }
                        val apiLevel = MediaUtils.apiLevel
                        // Kotlin's split with a String delimiter is literal, so "." here is not a
                        // regex wildcard.
                        val parts = selector.split(".").toTypedArray()
                        val tagAndId = parts[0]
                        val hashIndex = tagAndId.indexOf('#')
                        if (hashIndex != -1) {
                            style.targetTag = tagAndId.substring(0, hashIndex)
                            style.targetId = tagAndId.substring(hashIndex + 1)
                        } else {
                            style.targetTag = tagAndId
                        }
                        if (parts.size > 1) {
                            val count = parts.size
                            MediaChecks.checkArgument(count <= parts.size)
                            val classes = Arrays.copyOfRange(parts, 1, count)
                            style.targetClasses = HashSet(Arrays.asList(*classes))
                        }
                    }
                    var blockDone = false
                    var token: String? = null
                    while (!blockDone) {
                        val tokenStart = cssBuffer.position
                        token = CssStyleParser.nextToken(cssBuffer, builder)
                        // A null token, which means the style data ran out, also ends the rule.
                        // The style is then dropped, because only a closing "}" adds it.
                        blockDone = token == null || "}" == token
                        if (!blockDone) {
                            cssBuffer.setPosition(tokenStart)
                            CssStyleParser.skipWhitespaceAndComments(cssBuffer)
                            val property = CssStyleParser.propertyName(cssBuffer, builder)
                            // Declarations without a name or a colon are skipped token by token
                            // until "}" or the end.
                            if ("" != property && ":" == CssStyleParser.nextToken(cssBuffer, builder)) {
                                CssStyleParser.skipWhitespaceAndComments(cssBuffer)
                                val valueBuilder = StringBuilder()
                                var valueDone = false
                                while (true) {
                                    val value: String?
                                    if (!valueDone) {
                                        val partStart = cssBuffer.position
                                        val part = CssStyleParser.nextToken(cssBuffer, builder)
                                        if (part != null) {
                                            // Value tokens are joined without separators until ";"
                                            // or "}". The terminator is rewound so the check below
                                            // reads it.
                                            if ("}" != part && ";" != part) {
                                                valueBuilder.append(part)
                                                continue
                                            }
                                            cssBuffer.setPosition(partStart)
                                            valueDone = true
                                            continue
                                        }
                                        value = null
                                    } else {
                                        value = valueBuilder.toString()
                                    }
                                    // Empty values are ignored. After a value, ";" is consumed,
                                    // while "}" is rewound so the outer loop sees it and closes
                                    // the rule. Any other token drops the declaration.
                                    if (value != null && "" != value) {
                                        val terminatorStart = cssBuffer.position
                                        val terminator = CssStyleParser.nextToken(cssBuffer, builder)
                                        if (";" != terminator) {
                                            if ("}" != terminator) {
                                                break
                                            }
                                            cssBuffer.setPosition(terminatorStart)
                                        }
                                        if ("color" == property) {
                                            style.fontColor = ColorParser.parseCssColor(value, true)
                                            style.hasFontColor = true
                                        } else if ("background-color" == property) {
                                            style.backgroundColor = ColorParser.parseCssColor(value, true)
                                            style.hasBackgroundColor = true
                                        } else if ("ruby-position" == property) {
                                            if ("over" == value) {
                                                style.rubyPosition = 1
                                            } else if ("under" == value) {
                                                style.rubyPosition = 2
                                            }
                                        } else if ("text-combine-upright" == property) {
                                            style.combineUpright = "all" == value || value.startsWith("digits")
                                        } else if ("text-decoration" == property) {
                                            if ("underline" == value) {
                                                style.underline = 1
                                            }
                                        } else if ("font-family" == property) {
                                            style.fontFamily = com.google.common.base.h0_2.z(value)
                                        } else if ("font-weight" == property) {
                                            if ("bold" == value) {
                                                style.bold = 1
                                            }
                                        } else if ("font-style" == property) {
                                            if ("italic" == value) {
                                                style.italic = 1
                                            }
                                        } else if ("font-size" == property) {
                                            val sizeText = com.google.common.base.h0_2.z(value)
                                            val matcher = CssStyleParser.FONT_SIZE_PATTERN.matcher(sizeText)
                                            if (!matcher.matches()) {
                                                MediaChecks.warn("Invalid font-size: '" + value + "'.")
                                            } else {
                                                when (matcher.group(2)) {
                                                    "%" -> style.fontSizeUnit = 3
                                                    "em" -> style.fontSizeUnit = 2
                                                    "px" -> style.fontSizeUnit = 1
                                                    else -> throw IllegalStateException()
                                                }
                                                val size = matcher.group(1)
                                                style.fontSize = size.toFloat()
                                            }
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                    // Rules cut off at the end of the data are never added.
                    if ("}" == token) {
                        parsedStyles.add(style)
                    }
                }
                styles.addAll(parsedStyles)
                continue
            }
            if (blockType == 3) {
                val timingPattern = CueLineParser.TIMING_PATTERN
                val charset = StandardCharsets.UTF_8
                val firstLine = buffer.readLine(charset)
                val cue: CueInfo?
                if (firstLine == null) {
                    cue = null
                } else {
                    val pattern = CueLineParser.TIMING_PATTERN
                    val matcher = pattern.matcher(firstLine)
                    // A cue starts either with a timing line or with an id line followed by a
                    // timing line. Anything else drops the block. The styles gathered so far are
                    // passed in, which is why style blocks must come first.
                    if (matcher.matches()) {
                        cue = CueLineParser.parseCue(null, matcher, buffer, styles)
                    } else {
                        val secondLine = buffer.readLine(charset)
                        if (secondLine != null) {
                            val secondMatcher = pattern.matcher(secondLine)
                            if (secondMatcher.matches()) {
                                cue = CueLineParser.parseCue(firstLine.trim { it <= ' ' }, secondMatcher, buffer, styles)
                            } else {
                                cue = null
                            }
                        } else {
                            cue = null
                        }
                    }
                }
                if (cue != null) {
                    cues.add(cue)
                }
            }
        }
        val timeline = com.google.common.reflect.w_2(cues, 1)
        var index = 0
        // d(index) is read as the index-th time point, and i returns the cues active there. Each
        // non-empty point yields cues lasting until the next point. For example, points 0, 2000
        // and 5000 with a cue at 0 give start 0 and duration 2000.
        while (index < timeline.j()) {
            val startTime = timeline.d(index)
            val cuesAtTime = timeline.i(startTime)
            if (!(cuesAtTime as ArrayList<*>).isEmpty()) {
                // A non-empty last point has no following point to end it, so the parse throws
                // instead.
                if (index == timeline.j() - 1) {
                    throw IllegalStateException()
                }
                // Zero-length spans are skipped, not emitted.
                val duration = timeline.d(index + 1) - timeline.d(index)
                if (duration > 0L) {
                    output.accept(TimedCues(cuesAtTime, startTime, duration))
                }
            }
            index++
        }
    }

    /**
     * Points the buffer at an empty array so that bytes buffered before the seek are not parsed
     * afterwards.
     */
    override fun onSeekFinished() {
        val empty = MediaUtils.emptyBytes
        val buffer = primary as ByteParser
        buffer.wrap(empty.size, empty)

// from line 1044:
            }
            else -> {
                // The stored initial padding is copied into a fresh object on every call, so n
                // never receives the stored values themselves.
                val padding = i0_2()
                val initial = secondary as i0_2
                padding.a = initial.a
                padding.b = initial.b
                padding.c = initial.c
                padding.d = initial.d
                return (primary as com.google.android.material.internal.h0_2).n(view, insets, padding)
            }
        }
    }

    override fun onSuccess(o: Any?) {
        when (kind) {
            6 -> {
                val result = o as Void?
                (primary as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>).set(secondary as androidx.camera.core.v_2?)
                return
            }
            else -> {
                // Result code 3 is rejected as the surface-provided-twice case. Any other code
                // releases the SurfaceTexture and clears the pending completer.
                Guards.checkState(
                    "Unexpected result from SurfaceRequest. Surface was provided twice.",
                    (o as androidx.camera.core.k_2).a != 3
                )
                TagLog.debug("TextureViewImpl")
                (primary as SurfaceTexture).release()
                val preview = (secondary as PreviewCallback).preview
                if (preview.pendingCompleter != null) {
                    preview.pendingCompleter = null
                }
                return

// from line 1091:
    }

    @Throws(CameraAccessException::class)
    fun captureBurst(
        requests: ArrayList<CaptureRequest>,
        executor: androidx.camera.core.impl.utils.executor.k_2,
        callback: CameraCaptureSession.CaptureCallback
    ): Int {
        val wrapper = q_2(executor, callback)
        return (primary as CameraCaptureSession)
            .captureBurst(requests, wrapper, (secondary as androidx.camera.camera2.internal.compat.i_2).a)
    }

    fun consumeUserData(presentationTime: Long, buffer: ByteParser) {
        // The check needs 9 bytes: two 4-byte ints and one type byte. Shorter data is ignored.
        if (buffer.bytesLeft() < 9) {
            return
        }
        val startCode = buffer.readInt()
        val identifier = buffer.readInt()
        val typeCode = buffer.readUnsignedByte()
        // User data start code followed by the caption identifier and caption type.
        if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
            CaptionUtils.consumeCaptions(presentationTime, buffer, secondary as Array<TrackSink?>)
        }
    }

    fun createTracks(output: OutputSink, idGenerator: TrackIds) {
        var i = 0
        while (true) {
            val outputs = secondary as Array<TrackSink?>
            if (i >= outputs.size) {
                return
            }
            idGenerator.generateNewId()
            idGenerator.checkInitialized()
            // One track is created per format, in list order. Its slot in the outputs array is
            // filled only after the MIME check passes.
            val track = output.track(idGenerator.trackId, 3)
            val format = (primary as List<*>)[i] as androidx.media3.common.q_2
            val mimeType = format.n
            // Only the two CEA closed-caption types are accepted. Any other MIME type is rejected
            // before a format is written.
            MediaChecks.checkArgumentWithMessage(
                "application/cea-608" == mimeType || "application/cea-708" == mimeType,
                "Invalid closed caption MIME type provided: " + mimeType
            )
            val builder = p_2()
            idGenerator.checkInitialized()
            builder.a = idGenerator.formatId
            builder.l = MimeTypes.normalizeMimeType("video/mp2t")
            builder.m = MimeTypes.normalizeMimeType(mimeType)
            builder.e = format.e
            builder.d = format.d
            builder.H = format.I
            builder.p = format.q
            track.format(androidx.media3.common.q_2(builder))
            outputs[i] = track
            i++
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        val holder = primary as FragmentHolder
        val supportFragment = holder.supportFragment as Fragment?
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode)
        } else {
            // The support fragment takes precedence. With neither fragment present, the intent is
            // dropped.
            val nativeFragment = holder.nativeFragment as android.app.Fragment?
            if (nativeFragment != null) {
                nativeFragment.startActivityForResult(intent, requestCode)
            }
        }

// from line 1180:
    }

    override fun then(o: Any?): Task<Any?> {
        val collectionEnabled = o as Boolean
        val controller = secondary as com.google.firebase.crashlytics.internal.common.l_2
        val task: Task<Any?>
        // When collection is off, stored crash files are deleted and the q task is completed. An
        // already completed task is returned, so nothing is chained.
        if (!collectionEnabled) {
            Log.isLoggable("FirebaseCrashlytics", 2)
            val filter = com.google.firebase.crashlytics.internal.common.l_2.s
            for (file in FileStore.safeList((controller.g.c as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val store = (controller.m.b as ReportPersistence).fileStore
            ReportPersistence.deleteFiles(FileStore.safeList((store.reportsDir as File).listFiles()))
            ReportPersistence.deleteFiles(FileStore.safeList((store.priorityReportsDir as File).listFiles()))
            ReportPersistence.deleteFiles(FileStore.safeList((store.nativeReportsDir as File).listFiles()))
            controller.q.trySetResult(null)
            task = Tasks.forResult<Any?>(null)
        } else {
            Log.isLoggable("FirebaseCrashlytics", 3)
            val granted = collectionEnabled
            val arbiter = controller.b
            if (!granted) {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (arbiter.f as TaskCompletionSource<Any?>).trySetResult(null)
            // Collection is on: the arbiter's task is completed, and the remaining work is chained
            // on the primary task with the given executor.
            val executor = controller.e.a
            val continuation = TaggedAction(this, 18)
            task = (primary as Task<Any?>).onSuccessTask(executor, continuation)
        }
        return task

// from line 1235:
            }
            27 -> {
                val formatter = Formatter()
                formatter.use {
                    val codewords = secondary as Array<com.google.zxing.pdf417.decoder.a_2?>
                    // Rows are numbered by slot index from 0, not by image row. Empty slots print
                    // with a blank value.
                    var row = 0
                    for (codeword in codewords) {
                        if (codeword == null) {
                            formatter.format("%3d:    |   %n", row)
                            row++
                        } else {
                            formatter.format("%3d: %3d|%3d%n", row, codeword.f, codeword.e)
                            row++
                        }
                    }
                    return formatter.toString()
                }

// from line 1276:
    fun getCodewordNearby(imageRow: Int): com.google.zxing.pdf417.decoder.a_2? {
        val codewords = secondary as Array<com.google.zxing.pdf417.decoder.a_2?>
        val codeword = codewords[rowIndex(imageRow)]
        if (codeword != null) {
            return codeword
        }
        // Checks slots 1 to 4 away, the lower one before the upper one, and returns null if all
        // nine nearby slots are empty.
        for (distance in 1 until 5) {
            val before = rowIndex(imageRow) - distance
            if (before >= 0) {
                val candidate = codewords[before]
                if (candidate != null) {
                    return candidate
                }
            }
            val after = rowIndex(imageRow) + distance
            if (after < codewords.size) {
                val candidate = codewords[after]
                if (candidate != null) {
                    return candidate
                }
            }
        }
        return null
    }


// from line 1308:

    /**
     * Maps an image row to a slot. With h = 10, image row 12 is slot 2. The row must lie within h
     * to i, or the lookups index outside the array.
     */
    fun rowIndex(imageRow: Int): Int {
        return imageRow - (primary as com.google.zxing.pdf417.decoder.c_2).h
    }

    @Throws(InitializationException::class)
    fun initCameras(factory: t_2) {
        synchronized(primary!!) {
            try {
                // Duplicate ids are removed and the first order is kept. One unavailable camera
                // stops the loop, and the cameras added before it stay in the map.
                for (cameraId in LinkedHashSet(factory.g as ArrayList<*>)) {
                    TagLog.debug("CameraRepository")
                    (secondary as LinkedHashMap<Any?, Any?>)[cameraId] = factory.a(cameraId as String)
                }
            } catch (e: CameraUnavailableException) {
                throw InitializationException(e)
            }
        }
    }

    override fun get(): Any? {
        val context = ((primary as TaggedAction).target as com.google.android.play.core.appupdate.f_2).b
        val manager = (secondary as Dependency).get()
        return com.google.android.play.core.appupdate.l_2(context, manager as com.google.android.play.core.appupdate.m?)
    }
