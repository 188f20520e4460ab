/*
 * Passes each parcel to the wrapper's Parcel constructor, which must read values in the order they
 * were written.
 */
package com.renvovia.business.router

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds JSONObjectParcelableWrapper from its parcelled JSON text.
 */
class JSONObjectParcelableWrapperCreator : Parcelable.Creator<JSONObjectParcelableWrapper> {
    override fun createFromParcel(parcel: Parcel): JSONObjectParcelableWrapper = JSONObjectParcelableWrapper(parcel)

    /**
     * Each slot starts as null.
     */
    override fun newArray(size: Int): Array<JSONObjectParcelableWrapper?> = arrayOfNulls(size)
}
