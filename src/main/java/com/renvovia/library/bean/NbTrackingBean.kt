/*
 * The common block sent to the tracking service through updateBeeCommonBean. Nested beans are
 * written as Parcelables, and every property is read-only, so a changed block needs a new
 * instance.
 */
package com.renvovia.library.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The common part of every tracking report: who (user, device), which app and campaign, the
 * page shown and the user's flows, with extra session values.
 */
data class NbTrackingBean(
    @SerializedName("user") val user: UserBean?,
    @SerializedName("app") val app: AppBean?,
    @SerializedName("device") val device: DeviceBean?,
    @SerializedName("flow") val flow: List<FlowBean>?,
    @SerializedName("utm") val utm: UtmBean?,
    @SerializedName("pid") val pid: String?,
    @SerializedName("page") val page: PageBean?,
    @SerializedName("access_time") val accessTime: Long,
    @SerializedName("event_type") val eventType: String?,
    @SerializedName("extra") val extra: Map<String, Any?>?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable writes the class name before each object, or a null marker, so the
        // reader needs a class loader that can load UserBean, AppBean and the other nested beans.
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(app, flags)
        parcel.writeParcelable(device, flags)
        // flow is a typed list stored without class names, and createTypedArrayList rebuilds it
        // with FlowBean.CREATOR.
        parcel.writeTypedList(flow)
        parcel.writeParcelable(utm, flags)
        parcel.writeString(pid)
        parcel.writeParcelable(page, flags)
        // accessTime is non-null, so writeLong and readLong pair up here.
        parcel.writeLong(accessTime)
        parcel.writeString(eventType)
        parcel.writeValue(extra)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<NbTrackingBean> {
        /**
         * readParcelable and readValue that take only a class loader are deprecated on newer
         * Android versions. The result type of each comes from its constructor parameter.
         */
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel): NbTrackingBean {
            val loader = NbTrackingBean::class.java.classLoader
            return NbTrackingBean(
                parcel.readParcelable(loader),
                parcel.readParcelable(loader),
                parcel.readParcelable(loader),
                parcel.createTypedArrayList(FlowBean.CREATOR),
                parcel.readParcelable(loader),
                parcel.readString(),
                parcel.readParcelable(loader),
                parcel.readLong(),
                parcel.readString(),
                parcel.readValue(loader) as Map<String, Any?>?,
            )
        }

        override fun newArray(size: Int): Array<NbTrackingBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NbTrackingBean> = Creator()
    }
}
