/*
 * Routes many unrelated callback interfaces through one class: the constructor fixes an integer
 * kind and a target object, and each interface method casts the target to the type its kind
 * expects and forwards to it or runs a small inline handler. Methods that serve several jobs
 * switch on kind, with the default branch covering every unlisted value. Pairing a kind with a
 * target of the wrong type fails with a ClassCastException at the first callback, not at
 * construction.
 */
package app.dispatch2;

import io.reactivex.rxjava3.functions.Consumer;
import app.camera.ImageForwarder;
import app.crash.ReportSender;
import app.events.EventConsumer;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.TrackOutput;
import app.media.ListenerAction;
import androidx.media3.common.util.ParsableByteArray;
import app.misc.DeviceFlagTracker;
import app.misc.FlagStore;
import app.misc.IdentifierCollector;
import app.model.Entry;
import app.preview.TextureSurface;
import app.record.Record;
import app.result.EntryBatch;
import app.result.ImageCollectorBase;
import app.storage.Applier;
import app.storage.EventStore;
import app.text.Captions;

import android.content.Intent;
import android.database.Cursor;
import android.media.Image;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.b1_2;
import androidx.camera.core.e0_2;
import androidx.camera.core.f1_2;
import androidx.camera.core.impl.t0_2;
import androidx.camera.core.impl.u0_2;
import androidx.camera.core.o1_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.media3.common.Player;
import androidx.media3.container.y_2;
import androidx.swiperefreshlayout.widget.j_2;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.search.SearchBar;
import com.google.common.base.r_2;
import com.google.common.cache.v_2;
import com.google.common.collect.d0;
import com.google.common.collect.u8_2;
import com.google.common.reflect.w_2;
import com.google.firebase.messaging.a0_2;
import com.kustomer.ui.Kustomer;
import com.kustomer.ui.ui.kb.articles.KusArticleFragment;
import com.kustomer.ui.ui.kb.rootcategory.KusKbRootCategoryFragment;
import com.kustomer.ui.ui.kb.search.KusKbSearchFragment;
import com.kustomer.ui.ui.kb.subcategory.KusKbSubCategoryFragment;
import com.kustomer.ui.ui.kuserror.KusErrorFragment;

import io.opentelemetry.context.propagation.TextMapSetter;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function2;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code target} holds the object it acts on.
 */
public final class SwitchingCallback implements TextMapSetter, Applier, e0_2, t0_2, FragmentResultListener, ListenerAction, y_2, Toolbar.OnMenuItemClickListener, androidx.concurrent.futures.i_2, EventConsumer, Consumer, r_2, Continuation, OnCompleteListener, j_2 {
    /**
     * Chooses the branch in methods that switch; methods without a switch ignore it.
     */
    public final int kind;
    /**
     * Object every callback acts on; its expected type depends on which interface method is called
     * and on kind.
     */
    public final Object target;

    public SwitchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Passes the request straight to the target, which must itself implement e0_2.
     */
    @Override
    public void a(o1_2 request) {
        ((e0_2) this.target).a(request);
    }

    /**
     * Receives one EntryBatch per emission; kind 13 gathers identifiers, while any other kind runs
     * the device-flag bookkeeping on a DeviceFlagTracker.
     */
    @Override
    public void accept(Object obj) {
        int currentKind = this.kind;
        EntryBatch batch = (EntryBatch) obj;
        switch (currentKind) {
            case 13:
                IdentifierCollector collector = (IdentifierCollector) this.target;
                // getClass() throws NullPointerException on a null target, so a missing collector
                // fails before the batch is read.
                collector.getClass();
                // A set, so an id shared by several records or entries is published once; records
                // with null or empty ids are skipped.
                HashSet hashSet = new HashSet();
                Iterator it = batch.getEntries().iterator();
                while (it.hasNext()) {
                    for (Record record : (Iterable<Record>) ((Entry) it.next()).getRecords()) {
                        if (!TextUtils.isEmpty(record.getInfo().getId())) {
                            hashSet.add(record.getInfo().getId());
                        }
                    }
                }
                // Warns only when strictly more than 50 distinct ids are found; the set is still
                // published in full.
                if (hashSet.size() > 50) {
                    ImageCollectorBase.logWarning();
                }
                hashSet.toString();
                ImageCollectorBase.logDebug();
                collector.sink.publish(hashSet);
                return;
            default:
                DeviceFlagTracker tracker = (DeviceFlagTracker) this.target;
                // Once a test device has been seen, later batches are ignored entirely, including
                // the fresh-install counting.
                if (!tracker.testDeviceSeen) {
                    boolean freshInstall = tracker.freshInstall;
                    FlagStore flagStore = tracker.flags;
                    if (freshInstall) {
                        // Counts batches while the fresh-install flag is set: starting from 0, the
                        // fifth batch makes checks 5, which clears the flag in memory and in the
                        // store.
                        int checks = tracker.checks + 1;
                        tracker.checks = checks;
                        if (checks >= 5) {
                            tracker.freshInstall = false;
                            flagStore.put("fresh_install", false);
                        }
                    }
                    Iterator it2 = batch.getEntries().iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        } else if (((Entry) it2.next()).isTestDevice()) {
                            tracker.testDeviceSeen = true;
                            flagStore.put("test_device", true);
                            ImageCollectorBase.logWarning();
                            break;
                        }
                    }
                }
                return;
        }
    }

    /**
     * Stores the completer on the surface so it can be completed when the next frame arrives; the
     * returned string labels the request.
     */
    @Override
    public Object l(CallbackToFutureAdapter.Completer completer) {
        ((TextureSurface) this.target).frameCompleter.set(completer);
        return "textureViewImpl_waitForNextFrame";
    }

    @Override
    public void e(long timeUs, ParsableByteArray buffer) {
        // Hands the timestamp and buffer to CeaUtil.consume together with the target's TrackOutput
        // array, which must be non-null.
        CeaUtil.consume(timeUs, buffer, (TrackOutput[]) ((w_2) this.target).c);
    }

    /**
     * Notifies one player listener: kinds 5 to 7 each call a different listener method with the
     * target or a value read from it, and any other kind calls t with the target.
     */
    @Override
    public void invoke(Object obj) {
        int currentKind = this.kind;
        Player.Listener listener = (Player.Listener) obj;
        switch (currentKind) {
            case 5:
                listener.s((androidx.media3.common.u0_2) this.target);
                return;
            case 6:
                listener.E((Captions) this.target);
                return;
            case 7:
                listener.r(((androidx.media3.exoplayer.e0_2) this.target).a.H0);
                return;
            default:
                listener.t((androidx.media3.common.d0) this.target);
                return;
        }
    }

    /**
     * Kind 23 passes the stored Intent on and ignores the task; every other kind passes both the
     * target and the finished task to a static handler.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 23:
                a0_2.a((Intent) this.target);
                return;
            default:
                Kustomer.a((Kustomer) this.target, task);
                return;
        }
    }

    /**
     * Forwards the request key and result bundle, with the target as the Function2 to run.
     */
    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        FragmentKt.a((Function2) this.target, str, bundle);
    }

    /**
     * Kinds 11 and 26 to 28 pick a fragment type; any other kind treats the target as a
     * KusKbSubCategoryFragment, and the helper's boolean tells the toolbar whether the click was
     * consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled;
        switch (this.kind) {
            case 11:
                handled = KusErrorFragment.g((KusErrorFragment) this.target, menuItem);
                break;
            case 26:
                handled = KusArticleFragment.h((KusArticleFragment) this.target, menuItem);
                break;
            case 27:
                handled = KusKbRootCategoryFragment.i((KusKbRootCategoryFragment) this.target, menuItem);
                break;
            case 28:
                handled = KusKbSearchFragment.k((KusKbSearchFragment) this.target, menuItem);
                break;
            default:
                handled = KusKbSubCategoryFragment.i((KusKbSubCategoryFragment) this.target, menuItem);
                break;
        }
        return handled;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean z) {
        // Reads a static field of SearchBar; the value is never used.
        int ignored = SearchBar.p;
        ((SearchBar) this.target).setFocusableInTouchMode(z);
    }

    /**
     * Called when the reader has an image ready; kind 3 counts it on the source and passes the
     * reader on, any other kind copies the image to an ImageWriter.
     */
    @Override
    public void d(u0_2 reader) {
        int currentKind = this.kind;
        Object obj = this.target;
        switch (currentKind) {
            case 3:
                f1_2 source = (f1_2) obj;
                // The counter is raised under the source's lock, before e(reader) runs, so the
                // count already includes this image while it is handled.
                synchronized (source.a) {
                    source.c++;
                }
                source.e(reader);
                break;
            default:
                ImageForwarder forwarder = (ImageForwarder) obj;
                synchronized (forwarder.lock) {
                    // After close nothing is taken from the reader, so no image is queued to a
                    // writer that has shut down.
                    if (forwarder.closed) {
                        return;
                    }
                    b1_2 frame = reader.y();
                    if (frame != null) {
                        Image image = frame.j0();
                        if (image != null) {
                            if (forwarder.overrideTimestamp) {
                                long timestamp = forwarder.timestampOverride;
                                // The override applies only when enabled and not -1, so -1 works
                                // as "keep the camera's own timestamp".
                                if (timestamp != -1) {
                                    image.setTimestamp(timestamp);
                                }
                            }
                            forwarder.imageWriter.queueInputImage(image);
                        }
                    }
                    break;
                }
        }
    }

    /**
     * Kind 20 returns a Boolean for a finished report task, kind 21 releases a latch and returns
     * null, and any other kind returns the Task produced by the target's call().
     */
    @Override
    public Object then(Task task) {
        int currentKind = this.kind;
        Object obj = this.target;
        switch (currentKind) {
            case 20:
                ((ReportSender) obj).getClass();
                boolean success;
                if (task.isSuccessful()) {
                    com.google.firebase.crashlytics.internal.common.a_2 report = (com.google.firebase.crashlytics.internal.common.a_2) task.getResult();
                    report.getClass();
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    File reportFile = report.c();
                    // A report whose file cannot be deleted still yields true; only a failed task
                    // yields false.
                    if (reportFile.delete()) {
                        reportFile.getPath();
                        Log.isLoggable("FirebaseCrashlytics", 3);
                    } else {
                        reportFile.getPath();
                    }
                    success = true;
                } else {
                    task.getException();
                    success = false;
                }
                return success;
            case 21:
                ((CountDownLatch) obj).countDown();
                return null;
            default:
                return (Task) ((com.google.firebase.crashlytics.internal.common.j_2) obj).call();
        }
    }

    /**
     * Kind 1 drains a cursor into drop records, kind 18 passes the value to a side effect and
     * returns it unchanged, and any other kind maps the value through a lookup.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 1:
                Cursor cursor = (Cursor) obj;
                EventStore eventStore = (EventStore) this.target;
                eventStore.getClass();
                // Each row supplies column 0 as an int and column 1 as a string; every row is
                // recorded as dropped with reason MESSAGE_TOO_OLD, and an empty cursor records
                // nothing.
                while (cursor.moveToNext()) {
                    eventStore.recordDropped(cursor.getInt(0), LogEventDropped$Reason.MESSAGE_TOO_OLD, cursor.getString(1));
                }
                return null;
            case 18:
                ((v_2) this.target).b.m(obj);
                return obj;
            default:
                u8_2 multimap = (u8_2) ((com.google.common.collect.i_2) this.target).d;
                // Returns whatever the map holds for the key, which may be null for a key it
                // lacks.
                Object value = ((d0) multimap.e).get(obj);
                return value;
        }
    }

    /**
     * Writes the key and value into the carrier by delegating to the target setter.
     */
    @Override
    public void set(Object obj, String str, String str2) {
        ((com.alibabacloud.rum.android.sdk.y.b_2.a_2) this.target).set(obj, str, str2);
    }
}
