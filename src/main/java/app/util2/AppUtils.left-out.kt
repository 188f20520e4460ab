// Parts of AppUtils.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of AppUtils.kt where it stood.

// from line 28:
import app.context.Checks
import aztec.BitToken
import aztec.EncoderState
import aztec.SymbolEncoder
import aztec.TextEncoder
import aztec.ValueToken
import com.google.zxing.common.BitMatrix as BitGrid
import com.google.zxing.common.BitArray as BitList
import buffers.SampleBuffer
import capture.CaptureInput
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.CharacterSetECI
import com.google.zxing.i_2

// from line 46:
import app.storage.Helpers
import events.Listener
import filters.ValueFilter
import androidx.exifinterface.media.ExifInterface as ExifAttributes
import io.grpc.internal.z4_2
import keyframes.KeyframeSource
import keys.CacheKey
import media.SampleInput
import metadata.ResultImageInfo
import processing.ProcessedImage
import quirks.QuirkLookup
import reminder.DoNotRemindClickListener
import storage.DiskStore
import support.CacheWriter
import support.MediaFormatHolder
import java.io.ByteArrayInputStream

// from line 79:
class AppUtils(@JvmField val kind: Int) : FocusChangeListener, KeyframeSource, DiskStore, ValueFilter, i_2,
    androidx.datastore.core.a_2, SampleInput, DoNotRemindClickListener, Listener {

    override fun currentKeyframe(): KeyframeEntry {
        throw IllegalStateException("not implemented")
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun endProgress(): Float {
        return 1.0f
    }

    override fun put(
        key: CacheKey,
        writer: CacheWriter
    ) {
    }

    override fun apply(input: Any?): Any? {
        // Kind 21 converts a postview image to a Bitmap, kind 26 builds a ProcessedImage from a
        // capture, and any other kind returns the input unchanged.
        when (kind) {
            21 -> {
                // Postview: turns the captured YUV or JPEG image into a rotated bitmap
                val mPostViewImageInfo = input as ProcessedImage
                var tempImage: n1_2? = null
                try {
                    val mPostviewImageFormat = mPostViewImageInfo.format
                    val image = mPostViewImageInfo.data
                    val mPostviewRotationDegrees = mPostViewImageInfo.rotationDegrees
                    val postviewBitmap: Bitmap = if (mPostviewImageFormat == ImageFormat.YUV_420_888) {
                        val image2 = image as b1_2
                        // For 90 or 270 degrees the destination dimensions are swapped relative to
                        // the source.
                        val isRotated = mPostviewRotationDegrees % 180 != 0
                        val dstWidth = if (isRotated) image2.height else image2.width
                        val dstHeight = if (isRotated) image2.width else image2.height

                        val rgbaImage = n1_2(z4_2.d(dstWidth, dstHeight, 1, 2))
                        tempImage = rgbaImage
                        val rotatedImage =
                            ImageProcessingUtil.d(
                                image2,
                                rgbaImage,
                                ByteBuffer.allocateDirect(image2.width * image2.height * 4),
                                mPostviewRotationDegrees,
                                false
                            )
                        // The source image is closed before the null check, so it is released even
                        // when conversion fails.
                        image2.close()
                        if (rotatedImage == null) {
                            throw ImageCaptureException(
                                0,
                                "Can't covert YUV to RGB",
                                null
                            )
                        }
                        val rotatedBitmap =
                            androidx.camera.core.internal.utils.a_2
                                .a(rotatedImage)
                        rotatedImage.close()
                        rotatedBitmap
                    } else if (mPostviewImageFormat == ImageFormat.JPEG) {
                        val image2 = image as b1_2
                        val bitmap =
                            androidx.camera.core.internal.utils.a_2
                                .a(image2)
                        image2.close()

                        val matrix = Matrix()
                        matrix.postRotate(mPostviewRotationDegrees.toFloat())
                        // JPEG pixels are decoded unrotated, so the rotation is applied here, with
                        // filtering enabled.
                        Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            true
                        )
                    } else {
                        throw IllegalArgumentException(
                            "Invalid postview image format : ${mPostViewImageInfo.format}"
                        )
                    }
                    return postviewBitmap
                } catch (e: UnsupportedOperationException) {
                    throw ImageCaptureException(
                        0,
                        "Can't convert ${if (mPostViewImageInfo.format == ImageFormat.YUV_420_888) "YUV" else "JPEG"} to bitmap",
                        e
                    )
                } finally {
                    // The intermediate RGBA image is closed on every path, including exceptions.
                    tempImage?.close()
                }
            }

            26 -> {
                input as CaptureInput
                val imageInfo = input.image
                val output = input.request
                var exif: g_2? = null
                if (androidx.camera.core.internal.utils.a_2.b(imageInfo.y0())) {
                    try {
                        val exifCompanion = androidx.camera.core.impl.utils.g_2.b
                        val buffer = imageInfo.j()[0].q()
                        // The buffer is rewound before reading and again afterwards, so later
                        // readers start at byte 0.
                        buffer.rewind()
                        val bytes = ByteArray(buffer.capacity())
                        buffer.get(bytes)
                        exif = g_2(ExifAttributes(ByteArrayInputStream(bytes)))
                        imageInfo.j()[0].q().rewind()
                    } catch (e: IOException) {
                        throw ImageCaptureException(1, "Failed to extract EXIF data.", e)
                    }
                }

                // With this quirk present, the EXIF-based adjustment is skipped and the request's
                // crop and rotation are used as given.
                if (QuirkLookup.deviceQuirks.g(ImageCaptureRotationOptionQuirk::class.java) != null) {
                    val rotationOption = androidx.camera.core.impl.g0_2.i
                } else if (androidx.camera.core.internal.utils.a_2.b(imageInfo.y0())) {
                    // The JPEG is rotated by its EXIF orientation, so the crop rect and transform follow it
                    Checks.notNull(exif, "JPEG image must have exif.")
                    val rotatedWidthHeight = Size(imageInfo.h(), imageInfo.height)
                    // This is the rotation still needed after the EXIF orientation has been
                    // applied. A request of 90 with EXIF 90 leaves 0.
                    val outputRotationDegrees = output.rotationDegrees - exif!!.b()
                    val outputSize: Size =
                        if (r_2.c(r_2.g(outputRotationDegrees))) {
                            Size(rotatedWidthHeight.height, rotatedWidthHeight.width)
                        } else {
                            rotatedWidthHeight
                        }
                    val transform = r_2.a(
                        RectF(0.0f, 0.0f, rotatedWidthHeight.width.toFloat(), rotatedWidthHeight.height.toFloat()),
                        RectF(0.0f, 0.0f, outputSize.width.toFloat(), outputSize.height.toFloat()),
                        outputRotationDegrees,
                        false
                    )
                    val cropRectF = RectF(output.cropRect)
                    transform.mapRect(cropRectF)
                    // Sorting keeps left <= right and top <= bottom before each edge is rounded to
                    // whole pixels.
                    cropRectF.sort()
                    val cropRect = Rect()
                    cropRectF.round(cropRect)
                    val exifRotationDegrees = exif.b()
                    val sensorToBufferTransform = Matrix(output.sensorToBufferTransform)
                    // The crop-space transform is applied after the existing sensor-to-buffer
                    // mapping.
                    sensorToBufferTransform.postConcat(transform)
                    val softwareJpegContext: androidx.camera.core.impl.p_2 =
                        if (imageInfo.a0() is ResultImageInfo) (imageInfo.a0() as ResultImageInfo).captureResult
                        else wendu.dsbridge.a_2(4)
                    imageInfo.y0()
                    return ProcessedImage(
                        imageInfo,
                        exif,
                        imageInfo.y0(),
                        outputSize,
                        cropRect,
                        exifRotationDegrees,
                        sensorToBufferTransform,
                        softwareJpegContext
                    )
                }

                val dstCropRect = output.cropRect
                val context: androidx.camera.core.impl.p_2 =
                    if (imageInfo.a0() is ResultImageInfo) (imageInfo.a0() as ResultImageInfo).captureResult
                    else wendu.dsbridge.a_2(4)
                val rotationDegrees = output.rotationDegrees
                val sensorToBufferTransformMatrix = output.sensorToBufferTransform
                val rotatedWidthHeight = Size(imageInfo.h(), imageInfo.height)
                if (androidx.camera.core.internal.utils.a_2.b(imageInfo.y0())) {
                    // For JPEG, exif was either extracted above or an exception was thrown.
                    Checks.notNull(exif, "JPEG image must have Exif.")
                }
                return ProcessedImage(
                    imageInfo,
                    exif,
                    imageInfo.y0(),
                    rotatedWidthHeight,
                    dstCropRect,
                    rotationDegrees,
                    sensorToBufferTransformMatrix,
                    context
                )
            }

            else -> return input
        }
    }

    override fun maybeThrowError() {
    }

    override fun isValueCached(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun test(value: Any?): Boolean {
        return when (kind) {
            // Kind 16 rejects every value. All other kinds accept everything.
            16 -> false
            else -> true
        }
    }

    override fun b(exception: CorruptionException): Any? {
        // Corruption is never recovered from here. The original exception propagates to the
        // caller.
        throw exception
    }

    override fun startDelayProgress(): Float {
        return 0.0f
    }

    override fun readData(
        formatHolder: MediaFormatHolder,
        buffer: SampleBuffer,
        i: Int
    ): Int {
        // No sample data is read here. The call always sets the same flag and returns the same
        // code, consistent with isEmpty and skipData.
        buffer.flags = 4
        return -4
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun skipData(l: Long): Int {
        return 0
    }

    override fun get(key: CacheKey): File? {
        return null
    }

    override fun isValueChanged(progress: Float): Boolean {
        return false
    }

    override fun l(
        s: String,
        barcodeFormat: BarcodeFormat,
        width: Int,
        height: Int,
        map: Map<*, *>?
    ): BitGrid {
        // The error-correction hint is a percentage (33 unless given). The layers hint of 0 means
        // the smallest fitting symbol is chosen.
        var errorCorrection = 33
        var aztecLayerValue = 0
        var cs: Charset? = null

        if (map != null) {
            if (map.containsKey(EncodeHintType.CHARACTER_SET)) {
                cs =
                    Charset.forName(map[EncodeHintType.CHARACTER_SET]!!.toString())
            }
            if (map.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrection =
                    Integer.parseInt(map[EncodeHintType.ERROR_CORRECTION]!!.toString())
            }
            if (map.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                aztecLayerValue =
                    Integer.parseInt(map[EncodeHintType.AZTEC_LAYERS]!!.toString())
            }
        }
        if (barcodeFormat != BarcodeFormat.AZTEC) {
            throw IllegalArgumentException("Can only encode AZTEC, but got $barcodeFormat")
        }

        // Without a charset hint, text is converted as ISO-8859-1 and no ECI designator is
        // written.
        val data = s.toByteArray(cs ?: StandardCharsets.ISO_8859_1)
        val hl = TextEncoder(data, cs)

        // With a charset, the initial state starts with an FLG(n) ECI designator
        var initialState = EncoderState.INITIAL
        if (cs != null) {
            val eci = CharacterSetECI.getCharacterSetECI(cs)
                ?: throw IllegalArgumentException("No ECI code for character set $cs")
            val eciValue = eci.value
            val defaultEncoding = initialState.shiftAndAppend(4, 0).token
            val encodedBits: ValueToken
            val bitsAdded: Int
            // A negative ECI value is written as a count of 0 with no digits, which adds only the
            // 3 count bits.
            if (eciValue < 0) {
                encodedBits = ValueToken(defaultEncoding, 0, 3)
                bitsAdded = 3
            } else {
                // The ECI number is written as a 3-bit digit count, so it may have at most 6
                // digits (999999 is the largest accepted value).
                if (eciValue > 999999) {
                    throw IllegalArgumentException("ECI code must be between 0 and 999999")
                }
                val numstring = eciValue.toString().toByteArray(StandardCharsets.ISO_8859_1)
                var encoding = ValueToken(defaultEncoding, numstring.size, 3)
                for (digit in numstring) {
                    // Each ECI digit is stored in 4 bits as its ASCII code minus 46 ('0' becomes
                    // 2). For ECI 3 the digit becomes 5, and bitsAdded = 1 * 4 + 3 = 7.
                    encoding = ValueToken(encoding, digit - 46, 4)
                }
                encodedBits = encoding
                bitsAdded = numstring.size * 4 + 3
            }
            initialState = EncoderState(encodedBits, initialState.mode, 0, initialState.bitCount + bitsAdded)
        }
        var states = Collections.singletonList(initialState)
        val text = hl.text
        var index = 0

        while (index < text.size) {
            // Past the last byte this is 0, so the final character never forms a pair.
            val nextChar = if (index + 1 < text.size) text[index + 1] else 0.toByte()
            // The four pairs CR LF, ". ", ", " and ": " each take a single code, 2 to 5, in mode
            // 4. They are encoded together and the index advances by 2.
            val doubleDigitToken =
                if (text[index] == '\r'.code.toByte() && nextChar == '\n'.code.toByte()) {
                    2
                } else if (text[index] == '.'.code.toByte() && nextChar == ' '.code.toByte()) {
                    3
                } else if (text[index] == ','.code.toByte() && nextChar == ' '.code.toByte()) {
                    4
                } else if (text[index] == ':'.code.toByte() && nextChar == ' '.code.toByte()) {
                    5
                } else {
                    0
                }
            if (doubleDigitToken > 0) {
                val allStates = LinkedList<EncoderState>()
                for (state in states) {
                    val forDigitToken = state.endBinaryShift(index)
                    allStates.add(forDigitToken.latchAndAppend(4, doubleDigitToken))
                    // A state already in mode 4 latches there directly, so a shift would only
                    // duplicate that state.
                    if (state.mode != 4) {
                        allStates.add(forDigitToken.shiftAndAppend(4, doubleDigitToken))
                    }
                    // ". " and ", " can also be written in mode 2 as the code for '.' or ','
                    // followed by code 1. 16 - 3 gives 13 and 16 - 4 gives 12.
                    if (doubleDigitToken == 3 || doubleDigitToken == 4) {
                        allStates.add(
                            forDigitToken.latchAndAppend(2, 16 - doubleDigitToken).latchAndAppend(2, 1)
                        )
                    }
                    // While a binary shift is open, the pair can also be appended as two raw
                    // bytes.
                    if (state.binaryShiftByteCount > 0) {
                        allStates.add(state.addBinaryShiftChar(index).addBinaryShiftChar(index + 1))
                    }
                }
                states = TextEncoder.simplifyStates(allStates)
                index += 2
            } else {
                val allStates = LinkedList<EncoderState>()
                // Bytes are signed, so they are masked into 0..255 before indexing. 0xE9 reads as
                // -23 and becomes 233.
                val c = (text[index].toInt() and 0xFF).toChar()

                for (state in states) {

                    // A CHAR_MAP entry of 0 means the character has no code in that mode. Any
                    // positive value is the code.
                    val charInCurrentTable = TextEncoder.CHAR_MAP[state.mode][c.code] > 0

                    var encodeState: EncoderState? = null

                    var mode = 0
                    while (mode <= 4) {
                        val charInMode = TextEncoder.CHAR_MAP[mode][c.code]
                        if (charInMode > 0) {
                            if (encodeState == null) {
                                encodeState = state.endBinaryShift(index)
                            }

                            // Latching is tried only when the current mode can't encode the
                            // character, when it is the same mode, or when the target is mode 2.
                            if (!charInCurrentTable || mode == state.mode || mode == 2) {
                                allStates.add(encodeState.latchAndAppend(mode, charInMode))
                            }
                            // A shift is offered only where SHIFT_TABLE allows one (a value >= 0),
                            // and only for characters the current mode lacks.
                            if (!charInCurrentTable && TextEncoder.SHIFT_TABLE[state.mode][mode] >= 0) {
                                allStates.add(encodeState.shiftAndAppend(mode, charInMode))
                            }
                        }
                        mode++
                    }
                    // Binary shift is always an option for characters the current mode can't
                    // encode. Once a shift is open, it can simply grow.
                    if (state.binaryShiftByteCount > 0 || TextEncoder.CHAR_MAP[state.mode][c.code] == 0) {
                        allStates.add(state.addBinaryShiftChar(index))
                    }
                }
                states = TextEncoder.simplifyStates(allStates)
                index++
            }
        }
        val minimalState = Collections.min(states, androidx.viewpager.widget.e_2(13))

        // Tokens are chained backwards, so they are written out in reverse order
        val tokens = ArrayList<BitToken>()
        // Any open binary shift is closed at the end of the text before the token chain is read.
        var token: BitToken? = minimalState.endBinaryShift(text.size).token
        while (token != null) {
            tokens.add(token)
            token = token.previous
        }
        val bits = BitList()
        for (i in tokens.size - 1 downTo 0) {
            tokens[i].appendTo(bits, text)
        }

        val dataBits = bits.size
        val eccBits = Helpers.scaleAdd(dataBits, errorCorrection, 100, 11)
        val totalSizeBits = dataBits + eccBits
        val wordSizes = SymbolEncoder.WORD_SIZE

        val compact: Boolean
        val layers: Int
        val totalBitsInLayer: Int
        val wordSize: Int
        val stuffedBits: BitList
        if (aztecLayerValue == 0) {
            var fittingCompact = false
            var fittingLayers = 0
            var fittingTotalBits = 0
            var currentWordSize = 0
            var currentStuffed: BitList? = null
            var found = false
            // i from 0 to 3 tries compact symbols of 1 to 4 layers. From i = 4 on, full symbols of
            // i layers are tried, so full sizes below 4 layers are never picked automatically.
            for (i in 0..32) {
                val isCompact = i <= 3
                val layerCount = if (isCompact) i + 1 else i
                // Capacity grows with layer count. A compact 1-layer symbol holds (88 + 16) * 1 =
                // 104 bits, and a full 4-layer symbol holds (112 + 64) * 4 = 704.
                val bitsInLayer = ((if (isCompact) 88 else 112) + 16 * layerCount) * layerCount
                if (totalSizeBits <= bitsInLayer) {
                    // Stuffing depends only on word size, so the previous result is reused while
                    // consecutive sizes share a word size.
                    val stuffed = if (currentStuffed == null || currentWordSize != wordSizes[layerCount]) {
                        currentWordSize = wordSizes[layerCount]
                        SymbolEncoder.stuffBits(bits, currentWordSize)
                    } else {
                        currentStuffed
                    }
                    currentStuffed = stuffed

                    // Only whole codewords fit. With 104 bits and 6-bit words, 102 bits are
                    // usable.
                    val usableBitsInLayers = bitsInLayer - bitsInLayer % currentWordSize
                    // The compact mode message stores the word count in 6 bits, which caps compact
                    // data at 64 words. Full symbols allow 11 bits, which is 2048 words.
                    if ((!isCompact || stuffed.size <= currentWordSize * 64) &&
                        stuffed.size + eccBits <= usableBitsInLayers
                    ) {
                        fittingCompact = isCompact
                        fittingLayers = layerCount
                        fittingTotalBits = bitsInLayer
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                throw IllegalArgumentException("Data too large for an Aztec code")
            }
            compact = fittingCompact
            layers = fittingLayers
            totalBitsInLayer = fittingTotalBits
            wordSize = currentWordSize
            stuffedBits = currentStuffed!!
        } else {
            // An explicit layer hint that is negative selects a compact symbol with that many
            // layers. A positive hint selects a full symbol.
            compact = aztecLayerValue < 0
            layers = abs(aztecLayerValue)
            if (layers > (if (compact) 4 else 32)) {
                throw IllegalArgumentException(Helpers.concatIntBetween(aztecLayerValue, "Illegal value ", " for layers"))
            }
            totalBitsInLayer = ((if (compact) 88 else 112) + 16 * layers) * layers
            wordSize = wordSizes[layers]
            val usableBitsInLayers = totalBitsInLayer - totalBitsInLayer % wordSize
            stuffedBits = SymbolEncoder.stuffBits(bits, wordSize)
            if (eccBits + stuffedBits.size > usableBitsInLayers) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
            if (compact && stuffedBits.size > wordSize * 64) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
        }

        val messageBits = SymbolEncoder.generateCheckWords(totalBitsInLayer, wordSize, stuffedBits)

        val messageSizeInWordsFinal = stuffedBits.size / wordSize
        var modeMessage = BitList()
        if (compact) {
            // The compact mode message is 2 layer bits plus 6 word-count bits, padded with check
            // words to 28 bits (7 four-bit words). That is exactly 7 modules on each of the 4
            // sides drawn below.
            modeMessage.appendBits(layers - 1, 2)
            modeMessage.appendBits(messageSizeInWordsFinal - 1, 6)
            modeMessage = SymbolEncoder.generateCheckWords(28, 4, modeMessage)
        } else {
            // The full mode message is 5 + 11 bits, extended to 40 bits, which gives 10 modules
            // per side.
            modeMessage.appendBits(layers - 1, 5)
            modeMessage.appendBits(messageSizeInWordsFinal - 1, 11)
            modeMessage = SymbolEncoder.generateCheckWords(40, 4, modeMessage)
        }

        // The side length before reference lines is added. One compact layer gives 4 + 11 = 15,
        // and four full layers give 16 + 14 = 30.
        val baseMatrixSize = layers * 4 + (if (compact) 11 else 14)
        val alignmentMap = IntArray(baseMatrixSize)
        val matrixSize: Int
        if (compact) {
            for (i in 0 until baseMatrixSize) {
                alignmentMap[i] = i
            }
            matrixSize = baseMatrixSize
        } else {
            // Full symbols leave room for a reference grid line every 15 modules
            val origCenter = baseMatrixSize / 2
            // Extra modules are added for reference lines. A base of 30 stays at 31, while a base
            // of 78 gives 38 / 15 * 2 + 79 = 83.
            matrixSize = (origCenter - 1) / 15 * 2 + (baseMatrixSize + 1)
            val center = matrixSize / 2
            for (i in 0 until origCenter) {
                // Every 15 data positions out from the center, one module is skipped so a
                // reference line can occupy it.
                val newOffset = i / 15 + i
                alignmentMap[origCenter - i - 1] = center - newOffset - 1
                alignmentMap[origCenter + i] = newOffset + center + 1
            }
        }
        val matrix = BitGrid(matrixSize, matrixSize)

        var rowOffset = 0
        for (i in 0 until layers) {
            // Each layer is a ring two modules thick and holds rowSize * 8 bits (4 sides × rowSize
            // × 2). One compact layer gives 13 * 8 = 104, matching the capacity computed above.
            val rowSize = (layers - i) * 4 + (if (compact) 9 else 12)
            val low = i * 2
            val high = baseMatrixSize - 1 - low
            for (j in 0 until rowSize) {
                val columnOffset = j * 2
                for (k in 0..1) {
                    // The four sides read consecutive rowSize * 2 bit blocks and walk clockwise
                    // around the ring.
                    if (messageBits.get(rowOffset + columnOffset + k)) {
                        matrix.set(alignmentMap[low + k], alignmentMap[low + j])
                    }
                    if (messageBits.get(rowOffset + rowSize * 2 + columnOffset + k)) {
                        matrix.set(alignmentMap[low + j], alignmentMap[high - k])
                    }
                    if (messageBits.get(rowOffset + rowSize * 4 + columnOffset + k)) {
                        matrix.set(alignmentMap[high - k], alignmentMap[high - j])
                    }
                    if (messageBits.get(rowOffset + rowSize * 6 + columnOffset + k)) {
                        matrix.set(alignmentMap[high - j], alignmentMap[low + k])
                    }
                }
            }
            rowOffset += rowSize * 8
        }

        val center = matrixSize / 2
        if (compact) {
            for (i in 0..6) {
                val offset = center - 3 + i
                if (modeMessage.get(i)) {
                    matrix.set(offset, center - 5)
                }
                if (modeMessage.get(i + 7)) {
                    matrix.set(center + 5, offset)
                }
                // The bottom and left sides take their bits in reverse order, so the mode message
                // runs continuously around the bullseye.
                if (modeMessage.get(20 - i)) {
                    matrix.set(offset, center + 5)
                }
                if (modeMessage.get(27 - i)) {
                    matrix.set(center - 5, offset)
                }
            }
        } else {
            for (i in 0..9) {
                // i / 5 skips the center module on full symbols because the reference line passes
                // through it. At i = 5 the offset is center + 1.
                val offset = center - 5 + i + i / 5
                if (modeMessage.get(i)) {
                    matrix.set(offset, center - 7)
                }
                if (modeMessage.get(i + 10)) {
                    matrix.set(center + 7, offset)
                }
                if (modeMessage.get(29 - i)) {
                    matrix.set(offset, center + 7)
                }
                if (modeMessage.get(39 - i)) {
                    matrix.set(center - 7, offset)
                }
            }
        }

        if (compact) {
            SymbolEncoder.drawBullsEye(matrix, center, 5)
        } else {
            SymbolEncoder.drawBullsEye(matrix, center, 7)
            var i = 0
            var j = 0
            // Reference lines are spaced 16 modules apart in the final grid (15 data modules plus
            // the line itself). k steps by 2 and starts on the center's parity, so each line
            // alternates dark and light.
            while (i < (baseMatrixSize / 2 - 1)) {
                var k = center and 1
                while (k < matrixSize) {
                    matrix.set(center - j, k)
                    matrix.set(center + j, k)
                    matrix.set(k, center - j)
                    matrix.set(k, center + j)
                    k += 2
                }
                i += 15
                j += 16
            }
        }

        // Scale the symbol up to the requested size and center it
        val inputWidth = matrix.width
        val inputHeight = matrix.height
        // The output is never smaller than the symbol, even if the requested size is.
        val outputWidth = max(width, inputWidth)
        val outputHeight = max(height, inputHeight)
        // Only whole-number scaling is used, with the remainder split as padding. A 31-module
        // symbol in 200 × 200 scales by 6 to 186, leaving 7 modules of padding on each side.
        val multiple = min(outputWidth / inputWidth, outputHeight / inputHeight)
        val leftPadding = (outputWidth - inputWidth * multiple) / 2
        var outputY = (outputHeight - inputHeight * multiple) / 2
        val output = BitGrid(outputWidth, outputHeight)
        var inputY = 0
        while (inputY < inputHeight) {
            var outputX = leftPadding
            var inputX = 0
            while (inputX < inputWidth) {
                if (matrix.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple)
                }
                inputX++
                outputX += multiple
            }
            inputY++
            outputY += multiple
        }
        return output
    }


// from line 755:

        @JvmStatic
        @Throws(ImageCaptureException::class)
        fun saveToMediaStore(
            file: File,
            saveLocation: u0_2
        ): Uri {
            val resolver = Objects.requireNonNull(saveLocation.c as ContentResolver?)
            val externalVideoContentValues = saveLocation.e as ContentValues?
            val values =
                if (externalVideoContentValues != null) {
                    // The caller's ContentValues are copied, so adding is_pending doesn't change
                    // them.
                    ContentValues(externalVideoContentValues)
                } else {
                    ContentValues()
                }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the entry stays hidden as pending while bytes are copied into it.
                values.put("is_pending", 1)
            }
            var outputUri: Uri? = null
            try {
                try {
                    val insertedUri = resolver.insert(saveLocation.d as Uri, values)
                        ?: throw ImageCaptureException(
                            1,
                            "Failed to insert a MediaStore URI.",
                            null
                        )
                    // outputUri is set only after a successful insert. It gates the pending-flag
                    // reset, and it stays null in the error message if insert itself fails.
                    outputUri = insertedUri
                    copyFileToUri(file, insertedUri, resolver)
                    return insertedUri
                } catch (e: IOException) {
                    throw ImageCaptureException(
                        1,
                        "Failed to write to MediaStore URI: $outputUri",
                        e
                    )
                } catch (e: SecurityException) {
                    throw ImageCaptureException(
                        1,
                        "Failed to write to MediaStore URI: $outputUri",
                        e
                    )
                }
            } finally {
                // Clear the pending flag once the entry exists, whether or not the copy succeeded
                if (outputUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentValues = ContentValues()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentValues.put("is_pending", 0)
                    }
                    resolver.update(outputUri, contentValues, null, null)
                }
            }
        }
