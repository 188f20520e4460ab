package androidx.camera.core.impl.utils.executor

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Pair
import androidx.media3.common.ParserException
import androidx.media3.exoplayer.audio.AudioOffloadSupport as OffloadSupport
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.internal.m
import com.google.android.gms.common.api.internal.o_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzags
import com.google.android.gms.internal.firebase_auth_api.zzahp
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.renvovia.business.api.CommonApi
import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.business.locale.CountryConfig
import com.renvovia.log.utils.LogUtil
import com.renvovia.user.login.brand.type.TvType
import cpf.CpfValidator
import io.reactivex.rxjava3.exceptions.Exceptions
import androidx.media3.extractor.ExtractorInput
import io.reactivex.rxjava3.functions.BooleanSupplier
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Queue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.r_2
import kotlinx.coroutines.z_2
import login.LoginCache
import org.reactivestreams.Subscriber
import io.reactivex.rxjava3.core.Observable as RxObservable
import rechunk.SegmentTable
import android.os.FileUtils as StreamUtil
import util.Assertions
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util as Util2
import wav.ChunkHeader
import wav.WavFormat

abstract class i_2 {
    companion object {
        @JvmField
        @Volatile
        var a_4: d_2? = null

        @JvmStatic
        fun a(stringBuilder: StringBuilder, obj: Any?) {
            if (obj == null) {
                stringBuilder.append("null")
            } else {
                var simpleName = obj.javaClass.simpleName
                // Anonymous classes have an empty simple name, so the last segment of the full
                // name is used.
                if (simpleName.length <= 0) {
                    simpleName = obj.javaClass.name
                    val lastIndexOf = simpleName.lastIndexOf('.')
                    if (lastIndexOf > 0) {
                        simpleName = simpleName.substring(lastIndexOf + 1)
                    }
                }
                stringBuilder.append(simpleName)
                stringBuilder.append('{')
                // The identity hash tells apart instances whose own hashCode or equals match.
                stringBuilder.append(Integer.toHexString(System.identityHashCode(obj)))
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun b(extractorInput: ExtractorInput): Boolean {
            val parsableByteArray = ParsableByteArray(8)
            val chunkHeader = ChunkHeader.peek(extractorInput, parsableByteArray)
            val i: Int = chunkHeader.id
            // 'RIFF' or 'RF64'
            if (i == 1380533830 || i == 1380333108) {
                // ChunkHeader.peek has already consumed the 8 header bytes, so these 4 bytes are
                // the form type.
                extractorInput.peekFully(parsableByteArray.data, 0, 4, false)
                parsableByteArray.setPosition(0)
                val h: Int = parsableByteArray.readInt()
                // 'WAVE'
                if (h == 1463899717) {
                    return true
                }
                Assertions.logWarning("Unsupported form type: $h")
                return false
            }
            // A first chunk that is neither RIFF nor RF64 returns false with no warning.
            return false
        }

        @JvmStatic
        fun c(intArray: IntArray?, i: Int): Boolean {
            // A null array contains nothing.
            if (intArray != null) {
                for (i2 in intArray.indices) {
                    if (intArray[i2] == i) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun d(featureArray: Array<Any?>, feature: Feature?): Boolean {
            for (compFeature in featureArray) {
                if (com.google.android.gms.common.internal.Objects.equal(compFeature, feature)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun <L> e(looper: Looper?, l: L, listenerType: String?): o_2<L> {
            Preconditions.checkNotNull(l, "Listener must not be null")
            Preconditions.checkNotNull(looper, "Looper must not be null")
            Preconditions.checkNotNull(listenerType, "Listener type must not be null")
            return o_2(looper, l, listenerType)
        }

        @JvmStatic
        fun <L> f(
            l: L,
            listenerType: String?,
            executor: Executor?
        ): o_2<L> {
            Preconditions.checkNotNull(l, "Listener must not be null")
            Preconditions.checkNotNull(executor, "Executor must not be null")
            return o_2(l, listenerType, executor)
        }

        @JvmStatic
        fun <L> g(l: L, listenerType: String?): m<L> {
            Preconditions.checkNotNull(l, "Listener must not be null")
            // Unlike e, an empty listener type is also rejected here.
            Preconditions.checkNotEmpty(listenerType, "Listener type must not be empty")
            return com.google.android.gms.common.api.internal.m(l, listenerType)
        }

        // Applies the default arguments selected by the mask bits.
        @JvmStatic
        fun <T> h(
            channelFlow: r_2<T>,
            context: z_2?,
            i: Int,
            bufferOverflow: BufferOverflow?,
            i1: Int
        ): kotlinx.coroutines.flow.f_2<T> {
            // Parameters whose bit is clear must be non-null, or !! throws.
            return channelFlow.c(
                if ((i1 and 1) != 0) EmptyCoroutineContext else context!!,
                if ((i1 and 2) != 0) -3 else i,
                if ((i1 and 4) != 0) BufferOverflow.SUSPEND else bufferOverflow!!
            )
        }

        @JvmStatic
        fun i(
            context: Context?,
            uri: Uri?,
            str: String?,
            strArr: Array<String>?
        ): String? {
            var cursor: Cursor? = null
            val projection = arrayOf("_data")
            return try {
                // Only the "_data" column is read; any Exception, including a missing column,
                // yields null, while Errors are rethrown after the cursor is closed.
                cursor = context!!.contentResolver.query(uri!!, projection, str, strArr, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val string: String? =
                        cursor.getString(cursor.getColumnIndexOrThrow(projection[0]))
                    cursor.close()
                    string
                } else {
                    if (cursor != null) {
                        cursor.close()
                    }
                    null
                }
            } catch (unused: Exception) {
                if (cursor != null) {
                    cursor.close()
                }
                null
            } catch (th: Throwable) {
                if (cursor != null) {
                    cursor.close()
                }
                throw th
            }
        }

        @JvmStatic
        fun j(context: Context?, uri: Uri?): String? {
            if (context != null && uri != null) {
                if (DocumentsContract.isDocumentUri(context, uri)) {
                    if ("com.android.externalstorage.documents" == uri.authority) {
                        val split: List<String> =
                            DocumentsContract.getDocumentId(uri).split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        if ("primary".equals(split[0], ignoreCase = true)) {
                            return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                        }
                    } else {
                        if ("com.android.providers.downloads.documents" == uri.authority) {
                            return i(
                                context,
                                ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"),
                                    DocumentsContract.getDocumentId(uri).toLong()
                                ),
                                null,
                                null
                            )
                        }
                        if ("com.android.providers.media.documents" == uri.authority) {
                            val split2: List<String> =
                                DocumentsContract.getDocumentId(uri).split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            val str = split2[0]
                            var uri2: Uri? = null
                            if ("image" == str) {
                                uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            } else if ("video" == str) {
                                uri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            } else if ("audio" == str) {
                                uri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            }
                            return i(context, uri2, "_id=?", arrayOf(split2[1]))
                        }
                    }
                }
                // On API 29 and later, content is copied into the cache instead of trusting a file
                // path.
                if (Build.VERSION.SDK_INT >= 29) {
                    var file: File? = null
                    if (uri.scheme == "file") {
                        file = File(uri.path)
                    } else if (uri.scheme == "content") {
                        // Copies the content into the cache directory and returns that copy's path.
                        val contentResolver: ContentResolver = context.contentResolver
                        val query: Cursor? = contentResolver.query(uri, null, null, null, null)
                        if (query!!.moveToFirst()) {
                            val displayName = query.getString(query.getColumnIndex("_display_name"))
                                ?.let { File(it).name }
                            file = try {
                                val openInputStream: InputStream? = contentResolver.openInputStream(uri)
                                val externalCacheDir = context.externalCacheDir
                                val cacheDir = externalCacheDir ?: context.cacheDir
                                val file2 = File(
                                    cacheDir.absolutePath,
                                    Math.round((Math.random() + 1.0) * 1000.0).toString() + displayName
                                )
                                val fileOutputStream = FileOutputStream(file2)
                                StreamUtil.copy(openInputStream, fileOutputStream)
                                try {
                                    fileOutputStream.close()
                                    openInputStream!!.close()
                                    file2
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    file2
                                }
                            } catch (e2: IOException) {
                                e2.printStackTrace()
                                null
                            }
                        }
                    }
                    return if (file != null) {
                        file.absolutePath
                    } else null
                }
                if ("content".equals(uri.scheme, ignoreCase = true)) {
                    // Below API 29, a Photos content URI gives its last path segment; other
                    // content URIs are queried for "_data".
                    return if ("com.google.android.apps.photos.content" == uri.authority) {
                        uri.lastPathSegment
                    } else i(context, uri, null, null)
                }
                if ("file".equals(uri.scheme, ignoreCase = true)) {
                    return uri.path
                }
            }
            return null
        }

        @JvmStatic
        fun k(
            audioFormat: AudioFormat,
            audioAttributes: AudioAttributes,
            bl: Boolean
        ): OffloadSupport {
            // Callable only on API 29 and later, where this AudioManager method exists.
            if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes)) {
                return OffloadSupport.DEFAULT_UNSUPPORTED
            }
            return OffloadSupport.Builder().setIsFormatSupported(true).setIsSpeedChangeSupported(bl).build()
        }

        @JvmStatic
        fun l(tvType: TvType, s: String?, s1: String?): Boolean {
            // A null value never validates, whatever the type.
            if (s == null) {
                return false
            }
            return when (tvType) {
                TvType.EMAIL -> com.bumptech.glide.d_2.m(
                    s, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,7}")
                TvType.PHONE -> {
                    // A missing country code is only logged; validation still runs with whatever
                    // rule matches.
                    if (s1.isNullOrEmpty()) {
                        val tag = "TxRuleUtil"
                        LogUtil.w(tag, "need countryCode")
                    }
                    // Trims every character up to the space code, including control characters.
                    val trim = s.trim { it <= ' ' }
                    val config = LoginCache.loginInitConfig
                    // With no config or no matching country, the rule is the empty string.
                    val orDefault = config?.phoneCountryList?.find { it.countryCode == s1 }?.phoneCheckRule.orEmpty()
                    com.bumptech.glide.d_2.m(trim, orDefault)
                }
                TvType.PASSWORD -> com.bumptech.glide.d_2.m(s, "[a-zA-Z\\d]{8,20}$")
                // Accepts exactly four digits.
                TvType.OTP -> com.bumptech.glide.d_2.m(s, "^[0-9]\\d{3}$")
                TvType.CPF -> {
                    try {
                        // CPF is accepted only in Brazil and only as ddd.ddd.ddd-dd before the
                        // check-digit test; an exception from the validator counts as invalid.
                        if (CountryConfig.isBrazil() &&
                            com.bumptech.glide.d_2.m(s, "^\\d{3}\\.\\d{3}\\.\\d{3}\\-\\d{2}$")
                        ) {
                            CpfValidator.isValid(s)
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                }
                else -> false
            }
        }

        @JvmStatic
        fun m(
            commonApi: CommonApi,
            str: String?
        ): RxObservable<HttpResponse<LoginInitConfigResponseBody>> {
            return commonApi.loginInitConfig(str, 6)
        }

        // Emits the remaining queued items after completion, honouring the outstanding request count.
        @JvmStatic
        fun n(
            requested: Long,
            actualR: Subscriber<Any?>,
            queue: Queue<Any?>,
            requested2: AtomicLong,
            cancelled: BooleanSupplier
        ): Boolean {
            var requested = requested
            var e: Long = requested and Long.MIN_VALUE
            while (true) {
                // Emits while demand remains; a null poll means the queue ran dry, which ends the
                // stream.
                while (e != requested) {
                    val b: Boolean
                    b = try {
                        cancelled.getAsBoolean()
                    } catch (ex: Throwable) {
                        // Fatal errors propagate; any other failure of the cancel check is treated
                        // as cancelled.
                        Exceptions.throwIfFatal(ex)
                        true
                    }
                    if (b) {
                        return true
                    }
                    val poll: Any? = queue.poll()
                    if (poll == null) {
                        actualR.onComplete()
                        return true
                    }
                    actualR.onNext(poll)
                    ++e
                }
                var b2: Boolean
                b2 = try {
                    cancelled.getAsBoolean()
                } catch (ex2: Throwable) {
                    Exceptions.throwIfFatal(ex2)
                    true
                }
                if (b2) {
                    return true
                }
                if (queue.isEmpty()) {
                    actualR.onComplete()
                    return true
                }
                // Demand is re-read only once the emitted count reaches it, so requests that
                // arrive meanwhile extend the loop.
                requested = requested2.get()
                if (requested == e) {
                    // Subtracts only the emitted count and keeps the flag bit; a result with zero
                    // low bits means no demand is left, and false hands the rest to a later
                    // request.
                    requested = requested2.addAndGet(-(e and Long.MAX_VALUE))
                    if ((requested and Long.MAX_VALUE) == 0L) {
                        return false
                    }
                    e = requested and Long.MIN_VALUE
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun o(exi: ExtractorInput): WavFormat {
            val parsableByteArray = ParsableByteArray(16)
            // 'fmt ' chunk
            val chunkHeader: ChunkHeader = r(1718449184, exi, parsableByteArray)
            // A fmt body shorter than 16 bytes fails the check and throws.
            Assertions.checkArgument(chunkHeader.size >= 16)
            exi.peekFully(parsableByteArray.data, 0, 16, false)
            parsableByteArray.setPosition(0)
            // Reads the fixed fields in WAV fmt order: format type, channels, sample rate, byte
            // rate (discarded), block alignment and bits per sample.
            val n: Int = parsableByteArray.readLittleEndianUnsignedShort()
            val n2: Int = parsableByteArray.readLittleEndianUnsignedShort()
            val m: Int = parsableByteArray.readLittleEndianUnsignedIntToInt()
            parsableByteArray.readLittleEndianUnsignedIntToInt()
            val n3: Int = parsableByteArray.readLittleEndianUnsignedShort()
            val n4: Int = parsableByteArray.readLittleEndianUnsignedShort()
            // Bytes past the first 16 are kept as extra data; a 16-byte chunk uses the empty
            // array.
            val n5: Int = (chunkHeader.size.toInt() - 16)
            var bArr: ByteArray
            if (n5 > 0) {
                val bArr2 = ByteArray(n5)
                exi.peekFully(bArr2, 0, n5, false)
                bArr = bArr2
            } else bArr = Util2.EMPTY_BYTE_ARRAY
            // Consumes everything peeked so far, header and body, so the input is left at the next
            // chunk.
            exi.skipFully((exi.getPeekPosition() - exi.position).toInt())
            return WavFormat(n, n2, m, n3, n4, bArr)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun p(exi: ExtractorInput): Long {
            val parsableByteArray = ParsableByteArray(8)
            val chunkHeader: ChunkHeader = ChunkHeader.peek(exi, parsableByteArray)
            // 'ds64'
            return if (chunkHeader.id != 1685272116) {
                // With no ds64 chunk, the peek is rewound and -1 tells the caller none was found.
                exi.peekBufferPosition = 0
                -1L
            } else {
                // Skips the first 8-byte field of the body and returns the second as a
                // little-endian long.
                exi.advancePeekPosition(8, false)
                parsableByteArray.setPosition(0)
                exi.peekFully(parsableByteArray.data, 0, 8, false)
                val k: Long = parsableByteArray.readLittleEndianLong()
                // The header plus the body are consumed; no odd-size padding is added here.
                exi.skipFully(chunkHeader.size.toInt() + 8)
                k
            }
        }

        // Splits the samples into chunks of at most 8192 bytes.
        @JvmStatic
        fun q(i: Int, jArr: LongArray, iArr: IntArray, j: Long): SegmentTable {
            // Example: i = 4 gives 2048 per chunk, so an entry of 5000 splits into 2048, 2048 and
            // 904, of sizes 8192, 8192 and 3616.
            val i2 = 8192 / i
            var i3 = 0
            for (e in iArr) {
                i3 += Util2.ceilDivide(e, i2)
            }
            val jArr2 = LongArray(i3)
            val iArr2 = IntArray(i3)
            val jArr3 = LongArray(i3)
            val iArr3 = IntArray(i3)
            var i4 = 0
            var i5 = 0
            var i6 = 0
            var i7 = 0
            var i8 = 0
            while (i7 < iArr.size) {
                var e2 = iArr[i7]
                var j2 = jArr[i7]
                while (e2 > 0) {
                    val min = Math.min(i2, e2)
                    jArr2[i8] = j2
                    val i9 = i * min
                    iArr2[i8] = i9
                    i6 += i9
                    i5 = Math.max(i5, i9)
                    // Times run from the count of everything emitted before this chunk, times j,
                    // across all input entries.
                    jArr3[i8] = i4.toLong() * j
                    iArr3[i8] = 1
                    j2 += iArr2[i8].toLong()
                    i4 += min
                    e2 -= min
                    i8++
                }
                i7++
            }
            // i5 is the largest chunk size, i6 the sum of sizes, and i4 * j the total duration.
            return SegmentTable(jArr2, iArr2, i5, jArr3, iArr3, i4.toLong() * j, i6)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun r(
            i: Int,
            exi: ExtractorInput,
            parsableByteArray: ParsableByteArray
        ): ChunkHeader {
            var a2: ChunkHeader = ChunkHeader.peek(exi, parsableByteArray)
            while (true) {
                val i2: Int = a2.id
                if (i2 == i) {
                    return a2
                }
                androidx.media3.common.a_2.z(i2, "Ignoring unknown WAV chunk: ")
                // Chunks are padded to an even size.
                val j: Long = a2.size + 8
                // Skips the 8-byte header plus the body and one pad byte when the size is odd, so
                // size 5 skips 14 bytes.
                val j2 = if (a2.size % 2L != 0L) a2.size + 9 else j
                // skipFully takes an Int, so a skip above Int.MAX_VALUE is refused instead of
                // truncated.
                if (j2 <= 2147483647L) {
                    val i3: Int = j2.toInt()
                    exi.skipFully(i3)
                    a2 = ChunkHeader.peek(exi, parsableByteArray)
                } else {
                    throw ParserException.createForUnsupportedContainerFeature("Chunk is too large (~2GB+) to skip; id: " + i2)
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun s(exi: ExtractorInput): Pair<Long, Long> {
            // Searching starts again from the read position, dropping anything peeked earlier.
            exi.peekBufferPosition = 0
            // 'data' chunk
            val chunkHeader: ChunkHeader = r(1684108385, exi, ParsableByteArray(8))
            // Skips the data header so the returned position is the first data byte, paired with
            // the chunk size.
            exi.skipFully(8)
            return Pair.create(exi.position, chunkHeader.size)
        }

        // Number of bytes needed to encode the value as a varint.
        @JvmStatic
        fun t(value: Int): Int {
            // Each step allows 7 more bits: 127 needs 1 byte, 300 needs 2; negative values always
            // need 5.
            if ((value and 0x7f.inv()) == 0) {
                return 1
            } else if ((value and 0x3fff.inv()) == 0) {
                return 2
            } else if ((value and 0x1fffff.inv()) == 0) {
                return 3
            } else if ((value and 0xf0000000.toInt()) == 0) {
                return 4
            } else {
                return 5
            }
        }

        // Number of bytes needed to encode the value as a varint.
        @JvmStatic
        fun u(value: Long): Int {
            if ((value and 0x7fL.inv()) == 0L) {
                return 1
            } else if ((value and 0x3fffL.inv()) == 0L) {
                return 2
            } else if ((value and 0x1fffffL.inv()) == 0L) {
                return 3
            } else if ((value and 0xfffffffL.inv()) == 0L) {
                return 4
            } else if ((value and 0x7ffffffffL.inv()) == 0L) {
                return 5
            } else if ((value and 0x3ffffffffffL.inv()) == 0L) {
                return 6
            } else if ((value and 0x1ffffffffffffL.inv()) == 0L) {
                return 7
            } else if ((value and 0xffffffffffffffL.inv()) == 0L) {
                return 8
            } else if ((value and Long.MIN_VALUE) == 0L) {
                return 9
            } else {
                return 10
            }
        }

        @JvmStatic
        fun v(zzagsVar: zzags?): MultiFactorInfo? {
            if (zzagsVar == null) {
                return null
            }
            // A non-empty phone number wins; otherwise TOTP info is used, and an entry with
            // neither maps to null.
            if (!TextUtils.isEmpty(zzagsVar.zze())) {
                val phoneNumber = zzagsVar.zze()
                Preconditions.checkNotEmpty(phoneNumber)
                return PhoneMultiFactorInfo(
                    zzagsVar.zzd(),
                    zzagsVar.zzc(),
                    zzagsVar.zza(),
                    phoneNumber
                )
            }
            if (zzagsVar.zzb() == null) {
                return null
            }
            val totpInfo: zzahp? = zzagsVar.zzb()
            Preconditions.checkNotNull(totpInfo, "totpInfo cannot be null.")
            return TotpMultiFactorInfo(
                zzagsVar.zzd(),
                zzagsVar.zzc(),
                zzagsVar.zza(),
                totpInfo
            )
        }

        @JvmStatic
        fun w(list: List<zzags>?): ArrayList<MultiFactorInfo> {
            // Always returns a new list, never null; entries that map to null are dropped.
            if (list != null && !list.isEmpty()) {
                val arrayList = ArrayList<MultiFactorInfo>()
                for (zzagsVar in list) {
                    val array = v(zzagsVar)
                    if (array != null) {
                        arrayList.add(array)
                    }
                }
                return arrayList
            }
            return ArrayList<MultiFactorInfo>()
        }
    }
}
