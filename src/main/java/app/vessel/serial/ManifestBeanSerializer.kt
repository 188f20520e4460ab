/*
 * A kotlinx.serialization serializer for ManifestBean with three required elements: a list of
 * AppMeta, a list of host strings and a last-update string. Encoding writes them in index order 0
 * to 2. Decoding accepts them in any order the decoder yields, records each one seen in a bit
 * mask, and fails if any is absent.
 */
package app.vessel.serial

import com.renvovia.vessel.bean.AppMeta
import com.renvovia.vessel.bean.AppMetaSerializer
import com.renvovia.vessel.bean.ManifestBean
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ManifestBeanSerializer : GeneratedSerializer<ManifestBean> {

    /**
     * The element order here fixes indices 0, 1 and 2 used by deserialize and serialize; false
     * marks each element as not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.renvovia.vessel.bean.ManifestBean", this, 3).apply {
        addElement("appMeta", false)
        addElement("hosts", false)
        addElement("lastUpdateTime", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The array position of each serializer must equal its element index in the descriptor.
        return arrayOf(ListSerializer(AppMetaSerializer), ListSerializer(String.serializer()), String.serializer())
    }

    override fun deserialize(decoder: Decoder): ManifestBean {
        val descriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var appMeta: List<AppMeta>? = null
        var hosts: List<String>? = null
        var lastUpdateTime: String? = null
        // 已读取字段的位掩码
        var seenMask = 0

        // Its return value is discarded, so decoding always goes through the index loop below.
        compositeDecoder.decodeSequentially()
        var done = true
        while (done) {
            // Each index sets its own bit: 0 sets 1, 1 sets 2 and 2 sets 4, so reading all three
            // gives 7; a repeated index sets the same bit again.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // DECODE_DONE signals the end of the structure.
            if (index != CompositeDecoder.DECODE_DONE) {
                when (index) {
                    0 -> {
                        // The value read so far is passed as previousValue, so a duplicate key
                        // reaches the list serializer together with the earlier list.
                        appMeta = compositeDecoder.decodeSerializableElement(descriptor, 0, ListSerializer(AppMetaSerializer), appMeta)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        hosts = compositeDecoder.decodeSerializableElement(descriptor, 1, ListSerializer(String.serializer()), hosts)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        lastUpdateTime = compositeDecoder.decodeStringElement(descriptor, 2)
                        seenMask = seenMask or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            } else {
                done = false
            }
        }

        compositeDecoder.endStructure(descriptor)
        // 三个字段都是必填的
        if ((seenMask and 7) != 7) {
            // Example: if hosts never arrives the mask is 5, and the exception names the missing
            // element from the descriptor.
            throwMissingFieldException(seenMask, 7, descriptor)
        }
        // The non-null assertions hold because the mask check above guarantees that all three
        // fields were assigned.
        return ManifestBean(appMeta!!, hosts!!, lastUpdateTime!!)
    }

    override fun serialize(encoder: Encoder, value: ManifestBean) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // All three elements are always written, matching the required flags in the descriptor.
        compositeEncoder.encodeSerializableElement(descriptor, 0, ListSerializer(AppMetaSerializer), value.appMeta)
        compositeEncoder.encodeSerializableElement(descriptor, 1, ListSerializer(String.serializer()), value.hosts)
        compositeEncoder.encodeStringElement(descriptor, 2, value.lastUpdateTime)
        compositeEncoder.endStructure(descriptor)
    }
}
