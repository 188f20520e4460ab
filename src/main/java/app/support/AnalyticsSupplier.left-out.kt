// Parts of AnalyticsSupplier.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of AnalyticsSupplier.kt where it stood.

// from line 21:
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

// from line 63:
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

// from line 106:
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

// from line 202:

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
