/*
 * Wraps a nullable string so it can act as a CharSequence, an equality predicate and an Rx mapper,
 * and builds codec strings from a configuration record. parse reads a profile and a level from
 * bytes and returns an instance tagged 4 that holds the codec string, or null for an unknown
 * profile. The CharSequence methods and apply need str to be non-null, since they unwrap it with
 * !!.
 */
package app.codec

import apiclient.ApiClientFactory
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function as Mapper
import app.bytes.ParsableByteArray
import app.modes.ModeProvider
import app.service.CustomerServiceRepository
import app.text.TextMatcher
import com.renvovia.business.body.user.WhatsappRequestBody
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.business.user.api.CustomerServiceApi
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.internal.functions.ObjectHelper

class CodecInfo : ModeProvider, Mapper<Any?, ObservableSource<out Any>>, TextMatcher {

    @JvmField
    val atomType: Int

    @JvmField
    var str: String? = null

    constructor() {
        atomType = 0
    }

    constructor(str: String?, i: Int) {
        atomType = i
        this.str = str
    }

    companion object {
        @JvmStatic
        fun parse(data: ParsableByteArray): CodecInfo? {
            // The two skipped bytes are not inspected; the next byte holds the profile in its
            // upper seven bits.
            data.skipBytes(2)
            val header = data.readUnsignedByte()
            val profile = header shr 1
            // Level takes bits 3 to 7 of the next byte as its low five bits and the header's
            // lowest bit as bit 5, so it ranges from 0 to 63; for example, header 0x0A and next
            // byte 0x30 give profile 5 and level 6, so the prefix is followed by .05 and .06.
            val level = (data.readUnsignedByte() shr 3 and 31) or ((header and 1) shl 5)
            val codecPrefix = when (profile) {
                9 -> "dvav"
                4, 7, 5, 8 -> "dvhe"
                10 -> "dav1"
                else -> return null
            }
            return CodecInfo(
                androidx.media3.common.a_2.u(codecPrefix).append(if (profile < 10) ".0" else ".").append(profile)
                    .append(if (level < 10) ".0" else ".").append(level).toString(),
                4
            )
        }
    }

    override fun getMode(i: Int): Int {
        return -1
    }

    override fun isSupported(i: Int): Boolean {
        return false
    }

    override fun get(index: Int): Char =
        str!![index]

    override val length: Int
        get() = str!!.length

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        str!!.subSequence(startIndex, endIndex)

    /**
     * The incoming response is only type-checked, so any other type throws ClassCastException; the
     * request sends str as the channel.
     */
    override fun apply(obj: Any?): ObservableSource<out Any> {
        obj as HttpResponse<*>
        val repository = EntranceHelper.repository.value as CustomerServiceRepository
        val channel = str!!
        return ((repository.apiClient as ApiClientFactory).create(CustomerServiceApi::class.java) as CustomerServiceApi)
            .getVerifyState(WhatsappRequestBody(channel))
    }

    override fun test(obj: Any?): Boolean =
        ObjectHelper.equals(obj, str)

    override fun toString(): String {
        // Only atomType 0 prints str, which gives null when str is unset; instances from parse
        // fall back to the default object text.
        when (atomType) {
            0 -> {
                return str.toString()
            }
        }
        return super.toString()
    }
}
