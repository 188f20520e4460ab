/*
 * Static helpers for a login and media screen. They validate login fields by input type, resolve
 * content and document Uris to file paths (copying content into the cache directory on Android Q
 * and later), and build a media3 offload-support answer from a platform check. They also drain a
 * queue to a Reactive Streams subscriber after completion and size varints. The helpers share no
 * state, and only j calls another helper here, using i for its column lookups.
 */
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
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.media3.exoplayer.audio.AudioOffloadSupport as OffloadSupport
import com.google.android.gms.common.Feature
import com.renvovia.business.api.CommonApi
import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.business.locale.CountryConfig
import com.renvovia.log.utils.LogUtil
import com.renvovia.user.login.brand.type.TvType
import cpf.CpfValidator
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.functions.BooleanSupplier
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Queue
import java.util.concurrent.atomic.AtomicLong
import login.LoginCache
import org.reactivestreams.Subscriber
import io.reactivex.rxjava3.core.Observable as RxObservable
import android.os.FileUtils as StreamUtil

abstract class i_2 {
    companion object {
        /**
         * Appends the object's simple class name, a '{' and its identity hash in hex, or "null"
         * for a null object; nothing after the hash is appended here.
         */
        @JvmStatic
        fun a(stringBuilder: StringBuilder, obj: Any?) {
            if (obj == null) {
                stringBuilder.append("null")
            } else {
                var simpleName = obj.javaClass.simpleName
                // Anonymous classes have an empty simple name, so the full name is cut after its
                // last dot instead, e.g. "com.x.Foo$1" becomes "Foo$1".
                if (simpleName.length <= 0) {
                    simpleName = obj.javaClass.name
                    val lastIndexOf = simpleName.lastIndexOf('.')
                    if (lastIndexOf > 0) {
                        simpleName = simpleName.substring(lastIndexOf + 1)
                    }
                }
                stringBuilder.append(simpleName)
                stringBuilder.append('{')
                // The identity hash ignores any overridden hashCode, so two equal objects still
                // print different values.
                stringBuilder.append(Integer.toHexString(System.identityHashCode(obj)))
            }
        }

        /**
         * Linear search for i in the array; a null or empty array gives false.
         */
        @JvmStatic
        fun c(intArray: IntArray?, i: Int): Boolean {
            if (intArray != null) {
                for (i2 in intArray.indices) {
                    if (intArray[i2] == i) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Compares with the Play services Objects.equal helper, so null entries and a null feature
         * are matched by that helper's equality; an empty array gives false.
         */
        @JvmStatic
        fun d(featureArray: Array<Any?>, feature: Feature?): Boolean {
            for (compFeature in featureArray) {
                if (com.google.android.gms.common.internal.Objects.equal(compFeature, feature)) {
                    return true
                }
            }
            return false
        }

        /**
         * Reads the first row's "_data" column for the query built from uri, selection str and
         * arguments strArr, closing the cursor on every path.
         */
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
                // A null context or uri throws here, and as an Exception it is caught below, so
                // the result is null.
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

        /**
         * Picks a path strategy by authority and scheme and returns null for a null context or
         * uri.
         */
        @JvmStatic
        fun j(context: Context?, uri: Uri?): String? {
            if (context != null && uri != null) {
                if (DocumentsContract.isDocumentUri(context, uri)) {
                    if ("com.android.externalstorage.documents" == uri.authority) {
                        val split: List<String> =
                            DocumentsContract.getDocumentId(uri).split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        // For a document id such as "primary:DCIM/a.jpg" the result is the
                        // external storage directory plus "/DCIM/a.jpg"; other volumes fall
                        // through to the scheme checks below.
                        if ("primary".equals(split[0], ignoreCase = true)) {
                            return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                        }
                    } else {
                        if ("com.android.providers.downloads.documents" == uri.authority && DocumentsContract.getDocumentId(uri).toLongOrNull() != null) {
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
                            // For an id such as "image:42" this queries the images table with _id
                            // = "42"; an unknown type leaves uri2 null, and i then returns null
                            // through its caught exception.
                            return i(context, uri2, "_id=?", arrayOf(split2[1]))
                        }
                    }
                }
                // Every call reaching this point on Q or later returns here, so the content and
                // file checks below run only on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    var file: File? = null
                    if (uri.scheme == "file") {
                        file = File(uri.path)
                    } else if (uri.scheme == "content") {
                        // Copies the content into the cache directory and returns that copy's path.
                        val contentResolver: ContentResolver = context.contentResolver
                        val query: Cursor? = contentResolver.query(uri, null, null, null, null)
                        try {
                        if (query!!.moveToFirst()) {
                            // Taking File(name).name keeps only the last path component of the
                            // provider's display name.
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
                                fileOutputStream.use { openInputStream.use { StreamUtil.copy(openInputStream, fileOutputStream) } }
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
                        } finally {
                            query?.close()
                        }
                    }
                    return if (file != null) {
                        file.absolutePath
                    } else null
                }
                if ("content".equals(uri.scheme, ignoreCase = true)) {
                    // Photos-provider Uris return their last path segment instead of querying
                    // "_data".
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

        /**
         * Reports offload as unsupported unless the platform accepts this format and attributes;
         * otherwise the format is supported and speed change follows bl. The platform check exists
         * only from API 29, so callers must be on that level.
         */
        @JvmStatic
        fun k(
            audioFormat: AudioFormat,
            audioAttributes: AudioAttributes,
            bl: Boolean
        ): OffloadSupport {
            if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes)) {
                return OffloadSupport.DEFAULT_UNSUPPORTED
            }
            return OffloadSupport.Builder().setIsFormatSupported(true).setIsSpeedChangeSupported(bl).build()
        }

        /**
         * Returns false for a null input or an unlisted type; each other type passes the input and
         * a pattern to d_2.m, and CPF also needs CpfValidator.
         */
        @JvmStatic
        fun l(tvType: TvType, s: String?, s1: String?): Boolean {
            if (s == null) {
                return false
            }
            return when (tvType) {
                TvType.EMAIL -> com.bumptech.glide.d_2.m(
                    s, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,7}")
                TvType.PHONE -> {
                    // A missing country code is only logged, and the lookup below then uses the
                    // null or empty s1.
                    if (s1.isNullOrEmpty()) {
                        val tag = "TxRuleUtil"
                        LogUtil.w(tag, "need countryCode")
                    }
                    // Trimming drops every leading and trailing character up to the space code,
                    // including control characters.
                    val trim = s.trim { it <= ' ' }
                    val config = LoginCache.loginInitConfig
                    // The rule comes from the cached login config's entry whose countryCode equals
                    // s1.
                    val orDefault = config?.phoneCountryList?.find { it.countryCode == s1 }?.phoneCheckRule.orEmpty()
                    com.bumptech.glide.d_2.m(trim, orDefault)
                }
                TvType.PASSWORD -> com.bumptech.glide.d_2.m(s, "[a-zA-Z\\d]{8,20}$")
                TvType.OTP -> com.bumptech.glide.d_2.m(s, "^[0-9]\\d{3}$")
                TvType.CPF -> {
                    try {
                        // CPF is checked only in the Brazil configuration and only in the dotted
                        // "000.000.000-00" layout; any exception counts as invalid.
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

        /**
         * Requests the login init config for str, passing the constant 6 along unchanged.
         */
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
            // The top bit of requested is a completion flag and the low 63 bits are the request
            // count, so e starts at the flag alone and equals requested once that many items are
            // emitted.
            var e: Long = requested and Long.MIN_VALUE
            while (true) {
                while (e != requested) {
                    val b: Boolean
                    b = try {
                        cancelled.getAsBoolean()
                    } catch (ex: Throwable) {
                        Exceptions.throwIfFatal(ex)
                        true
                    }
                    if (b) {
                        return true
                    }
                    val poll: Any? = queue.poll()
                    // Running out of items mid-batch completes the subscriber and returns true.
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
                requested = requested2.get()
                // If no new requests arrived, the emitted count is subtracted atomically; e.g.
                // with 3 requested and 3 sent the count drops to 0 and false is returned with
                // items still queued.
                if (requested == e) {
                    requested = requested2.addAndGet(-(e and Long.MAX_VALUE))
                    if ((requested and Long.MAX_VALUE) == 0L) {
                        return false
                    }
                    // After a new request, emitting restarts from zero under the flag bit.
                    e = requested and Long.MIN_VALUE
                }
            }
        }

        // Number of bytes needed to encode the value as a varint.
        @JvmStatic
        fun t(value: Int): Int {
            // Each byte carries 7 bits: 100 needs 1, 300 needs 2, and any negative value has its
            // top bits set and needs 5.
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
            // The thresholds step by 7 bits, and a negative long always needs 10 bytes.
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

    }
}
