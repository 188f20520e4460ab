package androidx.activity

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.j0_2
import androidx.media3.ui.PlayerView
import androidx.work.multiprocess.RemoteCoroutineWorker
import app.device.EnvManager
import app.lifecycle.BackgroundListener
import app.misc.ForegroundTracker
import app.misc.PreCacheProgressListener
import app.peldetec.PeldeTecController
import app.tasks3.TaskDispatcher
import com.adjust.sdk.ActivityHandler
import com.facebook.appevents.FlushReason
import com.renvovia.android.domain.home.RouterConfigApplier
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView
import com.renvovia.android.library.bee.NbClient
import com.renvovia.base.AutoRefresher
import com.renvovia.base.MainApplication
import com.renvovia.business.cache.VideoPreCacheManager
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.util.AdvertisingIdHelper
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.library.bean.NbTrackingBean
import com.renvovia.startup.AppStartPerfHelper
import com.renvovia.startup.`AppStartPerfHelper$lifecycleCallback$1`
import com.renvovia.startup.AppStartUpManger
import z1.u_2
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

// Runnable whose work on target is selected by kind.
class d_2 (val target:Any, val kind:Int): Runnable {
    override fun run() {

        // Each kind casts target to its own type, so a kind paired with the wrong target throws
        // ClassCastException when run.
        when(kind){
            0->{
                (target as ComponentActivity).invalidateMenu()
            }
            1->{
                val owner = target as q_2
                // The check and both calls run under c, so d and f cannot change between them; e
                // is cleared whatever the outcome.
                synchronized(owner.c) {
                    owner.e = false
                    if (owner.d == 0 && !owner.f) {
                        owner.b.invoke()
                        owner.a()
                    }
                    Unit
                }
            }
            2->{
                ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            }
            3->{
                val receiverHolder = target as androidx.media3.exoplayer.b_2
                val context = receiverHolder.c as Context
                context.unregisterReceiver(receiverHolder.d as androidx.media3.exoplayer.a_2)
            }
            4->{
                val player = target as ExoPlayer;
                val audioSessionId = x1.c_2.k(player.f).generateAudioSessionId()
                val holder = player.L;
                holder.e = audioSessionId
                val handler = holder.a as u_2;
                handler.c(TaskDispatcher(4, holder, audioSessionId))
            }
            5->{
                RemoteCoroutineWorker.a(target as RemoteCoroutineWorker)
            }
            6->{
                val tracker = target as ForegroundTracker;
                // Stays foreground only if not paused; this never sets it back to true.
                tracker.foreground = tracker.foreground && !tracker.paused;
            }
            7->{
                ActivityHandler.b(target as ActivityHandler)
            }
            8->{
                val lottie = target as com.airbnb.lottie.v_2;
                val semaphore=lottie.Z;
                val compositionLayer=lottie.p;
                // Does nothing while p is null.
                if(compositionLayer!=null){
                    try{
                        // r(...) and the post below run only while Z is held.
                        semaphore.acquire();
                        compositionLayer.r(lottie.b.a());
                        if(com.airbnb.lottie.v_2.I0&&lottie.X){
                            // The handler and F0 are created on first need and then reused.
                            if (lottie.k0 == null) {
                                lottie.k0 = Handler(Looper.getMainLooper());
                                lottie.F0 = androidx.camera.camera2.internal.compat.r_2(lottie, 14);
                            }
                            lottie.k0.post(lottie.F0);
                        }
                    }catch (e:InterruptedException){

                    }finally {
                        semaphore.release();
                    }
                }
            }
            9->{
                (target as com.airbnb.lottie.b0_2).c();
            }
            10->{
                // The target must be a function taking no arguments.
                val block= target as ()-> Unit
                block.invoke()
            }
            11->{
                val message = target as com.google.firebase.messaging.c0_2
                message.a.getAction()
                message.b.trySetResult(null)
            }
            12->{
                // Dropped without effect when NbClient.client is null; the same holds for kinds 13
                // to 15.
                NbClient.client?.commitBeePerf(target as NbPerfBean)
            }
            13->{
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
                // The refresh is marked pending first; it runs now only if the page is visible,
                // otherwise it stays pending.
                refresher.pendingRefresh=true
                if(refresher.pageVisible){
                    refresher.triggerRefresh()
                }
            }
            17->{
                val application=target as MainApplication;
                AdvertisingIdHelper.getAdId(application)
            }
            18->{
                // No extra headers are sent, and C.LENGTH_UNSET leaves the length open rather than
                // fixed.
                val headers = Collections.emptyMap<String, String>()
                val host = target as String
                val dataSpec = b2.h_2(
                    Uri.parse(host),
                    0,
                    1,
                    null,
                    headers,
                    0,
                    C.LENGTH_UNSET.toLong(),
                    null,
                    0
                )
                val progressListener = PreCacheProgressListener(host)
                // Failures are printed and dropped, so the runnable always returns normally.
                try {
                    c2.h_2((VideoPreCacheManager.dataSourceFactory.value as c2.b_2).g(), dataSpec, progressListener).a()
                } catch(e:Throwable) {
                    e.printStackTrace()
                }
            }
            19->{
                GreyConfigManager.loadWhenReady(target as RouterConfigApplier)
            }
            20->{
                `AppStartPerfHelper$lifecycleCallback$1`.endAppStartOnResume(target as AppStartPerfHelper)
            }
            21->{
                AppStartUpManger.runStartup(target as com.rousetime.android_startup.e_2)
            }
            22->{
                (target as PlayerView).invalidate()
            }
            23->{
                val tracker=target as ForegroundTracker
                // Acts only if still paused when this fires; foreground is cleared before
                // listeners are told, so repeat calls do nothing.
                if (tracker.foreground && tracker.paused) {
                    tracker.foreground = false
                    // A CopyOnWriteArrayList iterator walks a snapshot, so listeners added or
                    // removed during the loop do not disturb it.
                    val iterator = (tracker.listeners as CopyOnWriteArrayList<BackgroundListener>).iterator()
                    while (true) {
                        if (!iterator.hasNext()) break
                        // An Exception from one listener does not stop the rest.
                        try {
                            iterator.next().onBackground()
                        } catch(exception:Exception) {
                            exception.toString()
                        }
                    }
                }
            }
            24->{
                // Skipped when b8.a_2.b reports the class; a throw goes to b8.a_2.a instead of
                // escaping.
                if(!b8.a_2.b(f7.g_2::class.java)){
                    try {
                        f7.g_2.d(target as FlushReason)
                    }catch (t:Throwable){
                        b8.a_2.a(f7.g_2::class.java, t)
                    }
                }
            }
            25->{
                if(!b8.a_2.b(h7.g_2::class.java)){
                    try {
                        (target as h7.g_2).b()
                    }catch (t:Throwable){
                        b8.a_2.a(h7.g_2::class.java, t)
                    }
                }
            }
            26->{
                val owner=target as io.grpc.internal.i_2;
                val delegate=owner.d;
                if(delegate!=null){
                    if(delegate.H()){
                        delegate.A();
                    }
                }
                // c is cleared whether or not d was present.
                owner.c=null;
            }
            27->{
                val controller=target as PeldeTecController
                val anchor = controller.coordinatorLayout
                if(anchor!=null){
                    // Any pending delayedTask is removed and posted again 16 ms out, so repeated
                    // calls keep pushing it back.
                    controller.hideScheduled = false;
                    val mainHandler = EnvManager.mainHandler
                    mainHandler.removeCallbacks(controller.delayedTask);
                    controller.hideScheduled = true;
                    mainHandler.postDelayed(controller.delayedTask, 16L);
                    val coordLoc = IntArray(2);
                    anchor.getLocationOnScreen(coordLoc);
                    val recyclerLoc = IntArray(2);
                    controller.recyclerView.getLocationOnScreen(recyclerLoc);
                    // Vertical gap of recyclerView below coordinatorLayout on screen, e.g. 420 -
                    // 300 = 120; a negative gap leaves alpha unchanged.
                    val distance = recyclerLoc[1] - coordLoc[1];
                    if (distance >= 0) {
                        controller.updateAlpha(distance);
                    }
                }
            }
            28->{
                val uucLoadingView = target as UucLoadingView
                // Loops until animating is false and sleeps 200 ms per frame, so it must not run
                // on the main thread.
                var colorIndex = 0
                uucLoadingView.frameIndex = colorIndex
                while(uucLoadingView.animating) {
                    val i=uucLoadingView.frameIndex++;
                    // The index wraps over the palette, e.g. with 4 colours frames 0..5 give 0, 1,
                    // 2, 3, 0, 1.
                    colorIndex = i % UucLoadingView.colorPalette.size;
                    uucLoadingView.post(j0_2(uucLoadingView,colorIndex));
                    SystemClock.sleep(200);/*200ms*/
                }
            }
            else->{
                // Every kind not listed above lands here, so the target must be a w7.w_2.
                val task=target as w7.w_2
                val result=w7.x_2.b(task.b);
                task.a.f(result);
            }
        }
    }
}
