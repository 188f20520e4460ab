package com.dranebex.core

import com.dranebex.core.adapters.moshi.KusScheduleJsonAdapter
import com.dranebex.core.adapters.moshi.KusTrackingTokenJsonAdapter
import com.dranebex.core.adapters.moshi.KusUserJsonAdapter
import com.squareup.moshi.Moshi

/** The objects the SDK shares: one Moshi that knows the SDK's JSON:API envelopes. */
internal object KusServiceLocator {
    val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(KusScheduleJsonAdapter())
            .add(KusTrackingTokenJsonAdapter())
            .add(KusUserJsonAdapter())
            .build()
    }
}
