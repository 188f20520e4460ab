/*
 * Packs one untyped target and an integer kind into a Runnable, so one class can stand for many
 * unrelated deferred jobs that a caller posts wherever it likes. run chooses the branch by kind
 * and casts target to the type that branch needs. Some branches only touch views or objects, while
 * others start network or disk work, so which thread a kind may run on depends on that branch. No
 * state is kept between runs, apart from what each branch writes into its target.
 */
package androidx.activity

import android.net.Uri
import android.os.Handler
import androidx.media3.common.C
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.ui.PlayerView
import app.device.EnvManager
import app.misc.PreCacheProgressListener
import app.peldetec.PeldeTecController
import com.renvovia.android.domain.home.RouterConfigApplier
import com.renvovia.android.library.bee.NbClient
import com.renvovia.base.AutoRefresher
import com.renvovia.base.MainApplication
import com.renvovia.business.cache.VideoPreCacheManager
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.util.AdvertisingIdHelper
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.library.bean.NbTrackingBean
import java.util.Collections

// Runnable whose work on target is selected by kind.
class d_2 (val target:Any?, val kind:Int): Runnable {
    override fun run() {

        // Each kind casts target to its own type, so a kind paired with the wrong target throws
        // ClassCastException when run; a kind not listed does nothing.
        when(kind){
            0->{
                (target as ComponentActivity).invalidateMenu()
            }
            10->{
                val block= target as ()-> Unit
                block.invoke()
            }
            12->{
                // Kinds 12 to 15 use a safe call, so when NbClient.client is null the argument is
                // never evaluated: the cast is skipped and the data is dropped without error.
                NbClient.client?.commitBeePerf(target as NbPerfBean)
            }
            13->{
                // The entry's key and value become the two arguments of updateTrackUrl, in that
                // order.
                val entry = target as Map.Entry<String, String>
                NbClient.client?.updateTrackUrl(entry.key,entry.value)
            }
            14->{
                NbClient.client?.updateBeeCommonBean(target as NbTrackingBean)
            }
            15->{
                NbClient.client?.commitBeeEvent(target as  NbEventBean)
            }
            16->{
                val refresher=target as AutoRefresher
                // The flag is set whether or not the page is visible; refresh is called right away
                // only when pageVisible is true.
                refresher.pendingRefresh=true
                if(refresher.pageVisible){
                    refresher.refresh()
                }
            }
            17->{
                val application=target as MainApplication;
                // The result of getAdId is not used here.
                AdvertisingIdHelper.getAdId(application)
            }
            18->{
                // Kind 18 treats target as a URI string; no extra request headers and LENGTH_UNSET
                // make the DataSpec cover the resource from its start to its end.
                val headers = Collections.emptyMap<String, String>()
                val host = target as String
                val dataSpec = DataSpec.Builder()
                    .setUri(Uri.parse(host))
                    .setHttpRequestHeaders(headers)
                    .setLength(C.LENGTH_UNSET.toLong())
                    .build()
                val progressListener = PreCacheProgressListener(host)
                try {
                    // CacheWriter.cache() blocks until the data is written or fails; any Throwable
                    // is only printed, so the runnable ends normally either way.
                    CacheWriter((VideoPreCacheManager.dataSourceFactory.value as CacheDataSource.Factory).createDataSourceForDownloading(), dataSpec, null, progressListener).cache()
                } catch(e:Throwable) {
                    e.printStackTrace()
                }
            }
            19->{
                // The cast is to a nullable type, so a null target is passed on rather than
                // throwing.
                GreyConfigManager.loadWhenReady(target as RouterConfigApplier?)
            }
            22->{
                (target as PlayerView).invalidate()
            }
            27->{
                val controller=target as PeldeTecController
                val anchor = controller.coordinatorLayout
                // With no coordinatorLayout, kind 27 does nothing at all.
                if(anchor!=null){
                    controller.hideScheduled = false;
                    val mainHandler = EnvManager.mainHandler
                    // Removing delayedTask before posting it again leaves one pending copy, due 16
                    // ms after the latest run; hideScheduled ends up true.
                    mainHandler.removeCallbacks(controller.delayedTask);
                    controller.hideScheduled = true;
                    mainHandler.postDelayed(controller.delayedTask, 16L);
                    val coordLoc = IntArray(2);
                    anchor.getLocationOnScreen(coordLoc);
                    val recyclerLoc = IntArray(2);
                    controller.recyclerView.getLocationOnScreen(recyclerLoc);
                    // With the coordinator's top on screen at y=100 and the recycler's at y=400,
                    // distance is 300 and goes to updateAlpha; a negative value is skipped.
                    val distance = recyclerLoc[1] - coordLoc[1];
                    if (distance >= 0) {
                        controller.updateAlpha(distance);
                    }
                }
            }
        }
    }
}
