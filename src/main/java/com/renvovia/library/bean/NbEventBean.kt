/*
 * Holds one event under Gson names and as a Parcelable for CaptureListener.commitBeeEvent. The
 * constructor fields go into the parcel first, then flow, action and pageName, which are set after
 * construction. The Creator reads them back in that same order.
 */
package com.renvovia.library.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One tracking event: what happened (eventType), where (targetType, scene) and the event code.
 */
data class NbEventBean @JvmOverloads constructor(
    @SerializedName("event_type") var eventType: String? = null,
    @SerializedName("timestamp") var timestamp: Long? = null,
    @SerializedName("end_timestamp") var endTimestamp: Long? = null,
    @SerializedName("target_type") var targetType: String? = null,
    @SerializedName("scene") var scene: String? = null,
    @SerializedName("scene_type") var sceneType: String? = null,
    @SerializedName("scene_id") var sceneId: String? = null,
    @SerializedName("niche_id") var nicheId: String? = null,
    @SerializedName("goods_id") var goodsId: String? = null,
    @SerializedName("index") var index: Int? = null,
    @SerializedName("source_type") var sourceType: String? = null,
    @SerializedName("biz_id") var bizId: String? = null,
    @SerializedName("extend") var extend: Map<String, Any?>? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("callback_success") var callbackSuccess: Boolean? = null,
) : Parcelable {

    /**
     * Declared in the body rather than the constructor, so the data class's equals, hashCode, copy
     * and toString ignore flow, action and pageName.
     */
    @SerializedName("flow")
    var flow: List<FlowBean>? = null

    @SerializedName("action")
    var action: String? = null

    @SerializedName("page_name")
    var pageName: String? = null

    /** The screens' name for [timestamp], the time the event started. */
    var startTime: Long?
        get() = timestamp
        set(value) { timestamp = value }

    /** The screens' name for [endTimestamp]. */
    var endTime: Long?
        get() = endTimestamp
        set(value) { endTimestamp = value }

    /**
     * Nullable numbers and the booleans use writeValue, so null survives. Every field's position
     * must stay in step with createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventType)
        parcel.writeValue(timestamp)
        parcel.writeValue(endTimestamp)
        parcel.writeString(targetType)
        parcel.writeString(scene)
        parcel.writeString(sceneType)
        parcel.writeString(sceneId)
        parcel.writeString(nicheId)
        parcel.writeString(goodsId)
        parcel.writeValue(index)
        parcel.writeString(sourceType)
        parcel.writeString(bizId)
        // writeValue can write the extend map only if each of its values is a type that Parcel can
        // write. Any other value makes it throw.
        parcel.writeValue(extend)
        parcel.writeString(code)
        parcel.writeValue(callbackSuccess)
        // writeTypedList writes a marker for a null list, and createTypedArrayList reads that back
        // as null.
        parcel.writeTypedList(flow)
        parcel.writeString(action)
        parcel.writeString(pageName)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<NbEventBean> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NbEventBean {
            // The bean's own class loader is handed to readValue so that values nested in extend
            // can be loaded.
            val loader = NbEventBean::class.java.classLoader
            val bean = NbEventBean(
                parcel.readString(),
                parcel.readValue(loader) as Long?,
                parcel.readValue(loader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Map<String, Any?>?,
                parcel.readString(),
                parcel.readValue(loader) as Boolean?,
            )
            // These are read after the constructor values, matching their place at the end of
            // writeToParcel.
            bean.flow = parcel.createTypedArrayList(FlowBean.CREATOR)
            bean.action = parcel.readString()
            bean.pageName = parcel.readString()
            return bean
        }

        override fun newArray(size: Int): Array<NbEventBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NbEventBean> = Creator()
    }
}
