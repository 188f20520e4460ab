package app.support

import android.content.Context
import android.os.Bundle
import com.google.common.base.Preconditions
import androidx.media3.extractor.DummyTrackOutput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import app.locale.AnalyticsHelper
import app.time.Clock
import app.context.AppContext
import app.context.AppUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.renvovia.business.pop.BottomPopHelper

/**
 * Several unrelated interfaces share this class. The constructor-fixed `type` tells the roles
 * apart.
 */
class AnalyticsSupplier : Clock, ExtractorOutput {
    @JvmField
    val type: Int

    /**
     * The Context is ignored. Instances built this way always have type 1.
     */
    constructor(context: Context?) {
        this.type = 1
    }

    constructor(type: Int) {
        this.type = type
    }

    override fun seekMap(seekMap: SeekMap) {}

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun endTracks() {}

    /**
     * Each call returns a new DummyTrackOutput. The id and type are not used.
     */
    override fun track(id: Int, type: Int): TrackOutput {
        return DummyTrackOutput()
    }

    companion object {
        @JvmField
        var cachedInstance: AnalyticsSupplier? = null

        @Volatile
        @JvmField
        var instance: AnalyticsSupplier? = null

        // Firebase analytics
        @JvmField
        var analytics: FirebaseAnalytics? = null

        /**
         * 获取[AnalyticsSupplier]的实例
         */
        @JvmStatic
        fun getInstance(): AnalyticsSupplier? {
            // Double-checked locking: instance is @Volatile, so the unlocked read sees a fully
            // built object. The lock is the AnalyticsHelper class, so anything else locking on it
            // is serialized with this.
            if (instance == null) {
                synchronized(AnalyticsHelper::class.java) {
                    if (instance == null) {
                        // analytics is assigned only here, so logEvent fails its null check until
                        // getInstance() has run once. It is set before instance, so a caller that
                        // sees instance set also sees analytics.
                        analytics = FirebaseAnalytics.getInstance(AppContext.getContext())
                        instance = AnalyticsSupplier(29)
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun logEvent(bundle: Bundle?, eventName: String?) {
            // 未返回个性化配置时按开启处理
            val needAnalysis =
                BottomPopHelper.loadResponse() == null || BottomPopHelper.loadResponse()!!.adPersonalizationEnable
            // When tracking is not allowed the event is dropped before analytics is touched.
            if (!AppContext.isTrackingAllowed(needAnalysis)) return
            val firebase = analytics
            // Fails instead of silently dropping the event if getInstance() was never called.
            Preconditions.checkNotNull(firebase, "Argument must not be null")
            firebase!!.logEvent(eventName!!, bundle)
        }

        @JvmStatic
        fun setUserProperty(name: String?, value: String?) {
            // Unlike logEvent, this skips quietly when analytics is unset or when name or value is
            // blank.
            if (null != analytics
                && !AppUtils.isBlankOrNull(name)
                && !AppUtils.isBlankOrNull(value)
            ) {
                analytics!!.setUserProperty(name!!, value)
            }
        }

    }
}
