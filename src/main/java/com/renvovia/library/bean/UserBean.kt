/*
 * The user block of NbTrackingBean, parcelled as two strings in the order md5UserId, then userNo,
 * with nulls kept.
 */
package com.renvovia.library.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The user part of every tracking report: the md5 of the user id and the user number.
 */
data class UserBean(
    @SerializedName("md5_user_id") var md5UserId: String? = null,
    @SerializedName("user_no") var userNo: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(md5UserId)
        parcel.writeString(userNo)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UserBean> {
        /**
         * Kotlin evaluates arguments left to right, so the first readString fills md5UserId.
         */
        override fun createFromParcel(parcel: Parcel): UserBean = UserBean(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<UserBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBean> = Creator()
    }
}
