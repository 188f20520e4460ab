package app.support

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import com.google.common.base.Preconditions
import androidx.media3.extractor.DummyTrackOutput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import app.loading.LoadingDialog
import app.loading.LoadingView
import app.loading.LoadingViewFactory
import app.locale.AnalyticsHelper
import app.mapper.Mapper
import app.storage.ComponentFactory
import app.tasks3.TaskComponent
import app.time.Clock
import app.context.AppContext
import app.util.AppUtils
import com.bumptech.glide.load.resource.bitmap.f0_2
import com.bumptech.glide.load.resource.bitmap.g0_2
import com.bumptech.glide.manager.g_2
import com.bumptech.glide.manager.l_2
import com.google.android.gms.internal.measurement.zzng
import com.google.android.gms.internal.measurement.zznm
import com.google.android.gms.internal.measurement.zznr
import com.google.android.gms.internal.measurement.zzod
import com.google.android.gms.internal.measurement.zzoq
import com.google.android.gms.internal.measurement.zzpb
import com.google.android.gms.internal.measurement.zzph
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.internal.measurement.zzpu
import com.google.android.gms.internal.measurement.zzqa
import com.google.android.gms.measurement.internal.x_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.components.ComponentRegistrar
import com.renvovia.business.pop.BottomPopHelper
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Several unrelated interfaces share this class. The constructor-fixed `type` picks which branch
 * of zza() and toString() applies.
 */
class AnalyticsSupplier : Clock, g0_2, l_2, x_2, LoadingViewFactory, Mapper, ExtractorOutput {
    @JvmField
    val type: Int

    /**
     * The Context is ignored. Instances built this way always have type 1, which zza() sends to
     * the else branch.
     */
    constructor(context: Context?) {
        this.type = 1
    }

    constructor(type: Int) {
        this.type = type
    }

    override fun apply(any: Any?): Any? {
        return any
    }

    /**
     * Types 5 to 18 each map to one getter. Any other type, including 1 and 29, falls to
     * zzpb.zzb(). Types 9, 13 and 14 convert their result with toInt().
     */
    override fun zza(): Any? {
        return when (type) {
            5 -> zzpn.zzk()
            6 -> zznr.zzd()
            7 -> zzod.zza()
            8 -> zzoq.zza()
            9 -> zzng.zzk().toInt()
            10 -> zzng.zzu()
            11 -> zznm.zzd()
            12 -> zzph.zzf()
            13 -> zzng.zzl().toInt()
            14 -> zzng.zzi().toInt()
            15 -> zzng.zzat()
            16 -> zzng.zzbe()
            17 -> zzqa.zza()
            18 -> zzpu.zzc()
            else -> zzpb.zzb()
        }
    }

    /**
     * Only type 25 reports "IdentityFunction", matching apply(), which returns its argument
     * unchanged.
     */
    override fun toString(): String {
        return when (type) {
            25 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    override fun seekMap(seekMap: SeekMap?) {}

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun create(context: Context): LoadingView {
        return LoadingDialog(context, 0)
    }

    @Throws(IOException::class)
    override fun e(extractor: MediaExtractor, o: Any?) {
        // The cast accepts null. A non-ByteBuffer argument throws ClassCastException before
        // setDataSource runs.
        val buffer = o as ByteBuffer?
        extractor.setDataSource(f0_2(buffer))
    }

    override fun f(
        glide: com.bumptech.glide.b_2,
        lifecycle: g_2,
        treeNode: com.bumptech.glide.manager.n_2,
        context: Context
    ): com.bumptech.glide.n_2 {
        return com.bumptech.glide.n_2(glide, lifecycle, treeNode, context)
    }

    override fun h(retriever: MediaMetadataRetriever, o: Any?) {
        val buffer = o as ByteBuffer?
        retriever.setDataSource(f0_2(buffer))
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
                        instance = AnalyticsSupplier(29)
                        // analytics is assigned only here, so logEvent fails its null check until
                        // getInstance() has run once.
                        analytics = FirebaseAnalytics.getInstance(AppContext.getContext())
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
            firebase!!.a.zza(eventName, bundle)
        }

        @JvmStatic
        fun setUserProperty(name: String?, value: String?) {
            // Unlike logEvent, this skips quietly when analytics is unset or when name or value is
            // blank.
            if (null != analytics
                && !AppUtils.isBlankOrNull(name)
                && !AppUtils.isBlankOrNull(value)
            ) {
                analytics!!.a.zzb(name, value)
            }
        }

    }

    /**
     * Order and count are kept. Unnamed components pass through as is. Named ones are rebuilt with
     * the same fields, except that the factory becomes ComponentFactory(14, name, original). A
     * non-TaskComponent element fails the cast during iteration.
     */
    @Suppress("UNCHECKED_CAST")
    fun processComponents(registrar: ComponentRegistrar): List<TaskComponent> {
        val arrayList = ArrayList<TaskComponent>()
        for (component in registrar.components as List<TaskComponent>) {
            var current = component
            val name = current.name
            if (name != null) {
                val factory = ComponentFactory(14, name, current)
                current = TaskComponent(
                    name,
                    current.interfaces,
                    current.dependencies,
                    current.instantiation,
                    current.type,
                    factory,
                    current.publishedEvents,
                )
            }
            arrayList.add(current)
        }
        return arrayList
    }
}
