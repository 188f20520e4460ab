/*
 * Makes a JSONObject Parcelable by writing it as its JSON string and parsing that back, while Gson
 * output goes through the adapter.
 */
package com.renvovia.business.router

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import org.json.JSONObject

@Keep
@JsonAdapter(JSONObjectParcelableWrapperAdapter::class)
data class JSONObjectParcelableWrapper(val jsonObject: JSONObject) : Parcelable {

    /**
     * A null string reads back as an empty object.
     */
    constructor(parcel: Parcel) : this(JSONObject(parcel.readString() ?: "{}"))

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(jsonObject.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = JSONObjectParcelableWrapperCreator()
    }
}
