package com.kustomer.core

import android.content.Context
import com.kustomer.core.adapters.moshi.KusScheduleJsonAdapter
import com.kustomer.core.adapters.moshi.KusTrackingTokenJsonAdapter
import com.kustomer.core.adapters.moshi.KusUserJsonAdapter
import com.kustomer.core.network.services.KusPubnubListener
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The objects the SDK shares: one Moshi that knows the SDK's JSON:API envelopes and its models, and the PubNub
 * listener of the initialised core.
 */
internal object KusServiceLocator {
    val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(KusScheduleJsonAdapter())
            .add(KusTrackingTokenJsonAdapter())
            .add(KusUserJsonAdapter())
            // The models' own adapters where they are written, else their Kotlin properties.
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    fun providePubNubListener(context: Context): KusPubnubListener = KustomerCore.instance.pubnubListener
}
