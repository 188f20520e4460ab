// Stand-in for com.google.android.gms.analytics.CampaignTrackingReceiver (play-services-analytics-impl,
// not served): Google Analytics is not available, so the install referrer is not reported to it.
package com.google.android.gms.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CampaignTrackingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
    }
}
