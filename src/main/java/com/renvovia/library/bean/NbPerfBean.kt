/*
 * Holds one performance record under Gson names and as a Parcelable for
 * CaptureListener.commitBeePerf. The companion factories stamp perfTime with
 * System.currentTimeMillis and set type to page, api or app_start. Each fills only the fields its
 * type uses, and the rest stay null.
 */
package com.renvovia.library.bean

import com.renvovia.android.library.bee.page.Pager
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One performance record (image load, fps, ping, api timing ...): its type, name and measures.
 */
data class NbPerfBean @JvmOverloads constructor(
    @SerializedName("type") var type: String? = null,
    @SerializedName("perf_time") var perfTime: Long = 0L,
    @SerializedName("name") var name: String? = null,
    @SerializedName("event") var event: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("method") var method: String? = null,
    @SerializedName("host") var host: String? = null,
    @SerializedName("load_status") var loadStatus: String? = null,
    @SerializedName("page") var page: String? = null,
    @SerializedName("api") var api: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("cost") var cost: Long? = null,
    @SerializedName("trace_id") var traceId: String? = null,
    @SerializedName("extra") var extra: Map<String, Any?>? = null,
) : Parcelable {

    /**
     * This is a read-only alias of type.
     */
    val perfType: String?
        get() = type

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // perfTime is non-null, so writeLong is enough. cost and extra are nullable and use
        // writeValue so that null is kept.
        parcel.writeLong(perfTime)
        parcel.writeString(name)
        parcel.writeString(event)
        parcel.writeString(status)
        parcel.writeString(url)
        parcel.writeString(method)
        parcel.writeString(host)
        parcel.writeString(loadStatus)
        parcel.writeString(page)
        parcel.writeString(api)
        parcel.writeString(code)
        parcel.writeValue(cost)
        parcel.writeString(traceId)
        parcel.writeValue(extra)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<NbPerfBean> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NbPerfBean {
            val loader = NbPerfBean::class.java.classLoader
            // The arguments follow the constructor order, which is also the write order. Adding a
            // field means changing the constructor, writeToParcel and this call together.
            return NbPerfBean(
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Long?,
                parcel.readString(),
                parcel.readValue(loader) as Map<String, Any?>?,
            )
        }

        override fun newArray(size: Int): Array<NbPerfBean?> = arrayOfNulls(size)
    }

    companion object {
        /** A page step (start, data, render, image) of the page [pageName] in session [sessionId]. */
        @JvmStatic
        @JvmOverloads
        fun newPagePerf(event: String, pageName: String?, sessionId: String?, url: String? = null): NbPerfBean =
            NbPerfBean(type = "page", perfTime = System.currentTimeMillis(), event = event, page = pageName,
                traceId = sessionId, url = url)

        /** A step of an API call ([event] such as api_start or api_end) made from the page of [pager]. */
        @JvmStatic
        fun newApiPerf(
            event: String,
            url: String?,
            traceId: String?,
            status: String? = null,
            pager: Pager? = null,
            extra: Map<String, Any?>? = null
        ): NbPerfBean =
            NbPerfBean(type = "api", perfTime = System.currentTimeMillis(), event = event, status = status, url = url,
                page = pager?.pageName, traceId = traceId, extra = extra)

        /** A step of the app's start, such as app_start or app_end. */
        @JvmStatic
        fun newAppStartPerf(event: String): NbPerfBean =
            NbPerfBean(type = "app_start", perfTime = System.currentTimeMillis(), event = event)

        /**
         * Android finds this static field by reflection when it rebuilds the bean from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NbPerfBean> = Creator()
    }
}
