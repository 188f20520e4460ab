// Parts of DispatchTask.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of DispatchTask.kt where it stood.

// from line 16:
import androidx.work.multiprocess.r_2
import androidx.work.multiprocess.x_2
import com.github.penfeizhou.animation.decode.f_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.gtm.zzbg
import com.google.android.gms.internal.gtm.zzbk
import com.google.android.gms.internal.gtm.zzbx
import com.google.android.gms.internal.measurement.zzbz
import com.google.android.gms.internal.measurement.zzdo
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.measurement.internal.a0_2
import com.google.android.gms.measurement.internal.a2_2
import com.google.android.gms.measurement.internal.g1_2
import com.google.android.gms.measurement.internal.h3_2
import com.google.android.gms.measurement.internal.j1_2
import com.google.android.gms.measurement.internal.t1_2
import com.google.android.gms.measurement.internal.v0_2
import com.google.android.gms.measurement.internal.w0_2
import com.google.android.gms.measurement.internal.x2
import com.google.android.gms.measurement.internal.z3_2
import com.google.android.gms.measurement.internal.zzae
import com.google.android.gms.measurement.internal.zzje
import com.google.android.gms.measurement.internal.zzno
import com.google.common.util.concurrent.h0_2
import com.google.common.util.concurrent.i0_2

// from line 144:
            1 -> {
                val workerKey = target as String
                val workDatabase = (this.payload as WorkTracker).workManager.j
                // The worker is looked up in f first, then g, under the database lock; a missing
                // entry leaves u null and nothing is tracked.
                val u: RawSnapshot? = synchronized(workDatabase.l) {
                    ((workDatabase.f[workerKey] ?: workDatabase.g[workerKey]
                    ) as androidx.work.impl.y_2?)?.e
                }
                // Only specs with constraints are tracked, and the whole tracked list is handed to
                // the constraints tracker each time, inside the tracker lock.
                if (u != null && u.hasConstraints()) {
                    val tracker = this.payload as WorkTracker
                    synchronized(tracker.lock) {
                        tracker.workSpecsById.put(com.bumptech.glide.c_2.j(u), u)
                        tracker.trackedWorkSpecs.add(u)
                        tracker.constraintsTracker.u(tracker.trackedWorkSpecs)
                    }
                }
            }


// from line 256:
            8 -> {
                try {
                    // Decoding runs only while o is null; the first run builds a ReaderHolder,
                    // later runs reset the existing reader.
                    if ((payload as f_2).o == null) {
                        val decoder: f_2 = payload as f_2
                        val reader = decoder.q
                        if (reader == null) {
                            val source = decoder.a.l()
                            val holder = ReaderHolder()
                            holder.a = source
                            decoder.q = holder
                        } else {
                            (reader.a as ByteReader).reset()
                        }
                        decoder.c(decoder.h(decoder.q))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    (payload as f_2).o = f_2.t
                } finally {
                    // Unparked in finally so the waiting thread wakes even when decoding fails and
                    // o is set to f_2.t.
                    LockSupport.unpark(target as Thread)
                }
            }

            9 -> {
                val holder: w0_2 = payload as w0_2
                val session: v0_2 = holder.c as v0_2
                val scion: g1_2 = session.a
                val scheduler = scion.j
                g1_2.d(scheduler)
                scheduler.x()
                val zza: zzbz = target as zzbz
                val logger = scion.i
                val bundle = Bundle()
                bundle.putString("package_name", holder.b as String?)
                try {
                    val bundle2 = zza.zza(bundle)
                    // A null response and any exception are only logged; neither stops the throw
                    // below.
                    if (bundle2 == null) {
                        g1_2.d(logger)
                        logger.g.b("Install Referrer Service returned a null response")
                    }
                } catch (e: Exception) {
                    g1_2.d(logger)
                    logger.g.c("Exception occurred while retrieving the Install Referrer", e.message)
                }
                val currentScheduler = session.a.j
                g1_2.d(currentScheduler)
                currentScheduler.x()
                // Kind 9 always ends with this exception after querying the referrer service.
                throw IllegalStateException("Unexpected call on client side")
            }

            10 -> {
                val handler = payload as j1_2
                handler.a.Z()
                val property = target as zzae
                val value = property.c.z0()
                val manager = handler.a

                // A null value goes to m() and a non-null value to F(); both are skipped when K()
                // finds nothing for the app id.
                if (value == null) {
                    val appId = property.a
                    Preconditions.checkNotNull(appId)
                    val zzoVar = manager.K(appId)
                    if (zzoVar != null) {
                        manager.m(property, zzoVar)
                    }
                } else {
                    val appId: String = property.a
                    Preconditions.checkNotNull(appId)
                    val zzoVar = manager.K(appId)
                    if (zzoVar != null) {
                        manager.F(property, zzoVar)
                    }
                }
            }

            11 -> {
                val manager = target as a2_2
                manager.x()
                // Below SDK 30 nothing happens besides x().
                if (Build.VERSION.SDK_INT >= 30) {

                    val triggers = manager.preferences().G()

                    for (item in payload as List<zzno>) {
                        // An item is skipped when a trigger with its key already holds a value of
                        // at least item.b; X() runs even if nothing was added.
                        if (triggers.contains(item.c) && (triggers.get(item.c) as Long) >= item.b) {
                            continue
                        }
                        manager.S().add(item)
                    }
                    manager.X()
                }
            }

            12 -> {
                val jobService = target as a2_2
                val jobStarter = jobService.owner as g1_2
                val jobMonitor = jobStarter.j()
                val string = jobMonitor.q
                val newValue = payload as String?
                val job = string != null && string != newValue
                jobMonitor.q = newValue
                if (job) {
                    jobStarter.j().G()
                }
            }

            13 -> {
                val service = payload as a2_2
                val component = service.A()
                val sessionId: Long?
                if (!component.preferences().H().i(zzje.zza.ANALYTICS_STORAGE)) {
                    component.zzj().l.b("Analytics storage consent denied; will not get session id")
                    sessionId = null
                } else {
                    val preferences = component.preferences()
                    // No session id is reported when C() is true for the current time or the
                    // stored value is 0.
                    if (!preferences.C(System.currentTimeMillis()) && component.preferences().s.g() != 0L) {
                        sessionId = component.preferences().s.g()
                    } else {
                        sessionId = null
                    }
                }
                val jobStarter: g1_2 = service.owner as g1_2
                val callback = target as zzdo
                if (sessionId != null) {
                    val utils = jobStarter.l
                    g1_2.b(utils)
                    utils.S(callback, sessionId)
                } else {
                    // Without a session id the callback still gets one call, with null; a
                    // RemoteException there is only logged.
                    try {
                        callback.zza(null)
                    } catch (e: RemoteException) {
                        val logger = jobStarter.i
                        g1_2.d(logger)
                        logger.g.c("getSessionId failed with exception", e)
                    }
                }
            }

            14 -> {
                val component: MeasurementComponent = payload as a2_2;
                val preferences = component.preferences();
                preferences.x();
                preferences.x();
                val string = preferences.F().getString("dma_consent_settings", null)
                val value1 = com.google.android.gms.measurement.internal.n_2.b(string)
                val value2 = target as com.google.android.gms.measurement.internal.n_2
                val storedSource = value1.a
                val proposedSource = value2.a
                // The stored setting is overwritten only when h() accepts the proposed source
                // against the stored one; otherwise the proposal is just logged.
                if (t1_2.h(proposedSource, storedSource)) {
                    val edit = preferences.F().edit()
                    edit.putString("dma_consent_settings", value2.b)
                    edit.apply()
                    component.zzj().o.c("Setting DMA consent(FE)", value2)
                    val owner = component.owner as g1_2
                    val client = androidx.media3.common.a_2.e(owner)
                    // When N() is false or B0() is at least 241200 an x2 task is queued; otherwise
                    // I(false) is called on m().
                    if (!client.N() || client.w().B0() >= 241200) {
                        val currentClient = androidx.media3.common.a_2.e(owner)
                        val task = x2()
                        task.b = currentClient
                        currentClient.G(task)
                    } else {
                        owner.m().I(false)
                    }
                } else {
                    component.zzj().m.c("Lower precedence consent source ignored, proposed source", proposedSource)
                }
            }

            15 -> {
                val dynamiteService = payload as AppMeasurementDynamiteService
                val jobStarter = dynamiteService.a.p
                g1_2.c(jobStarter)
                val taggedDispatcher = target as TaggedDispatcher
                jobStarter.x()
                jobStarter.B()
                val obj = jobStarter.e
                // Setting the same dispatcher again skips the check; a different one is checked
                // against the current value being null.
                if (taggedDispatcher !== obj) {
                    Preconditions.checkState(obj == null, "EventInterceptor already set.")
                }
                jobStarter.e = taggedDispatcher
            }

            16 -> {
                val init = payload as h3_2
                // a is cleared under the same lock as the connection update; the connection is
                // stored only when L() is false.
                synchronized(init) {
                    init.a = false
                    if (!init.c.L()) {
                        init.c.zzj().o.b("Connected to service")
                        val client = init.c
                        val serviceConnection = target as a0_2
                        client.x()
                        client.e = serviceConnection
                        client.P()
                        client.O()
                    }
                }
            }

            17 -> {
                val client = (payload as h3_2).c;
                client.x();
                // Disconnect work runs only if a connection is currently stored.
                if (client.e != null) {
                    client.e = null;
                    client.zzj().o.c("Disconnected from device MeasurementService", target as ComponentName);
                    client.x();
                    client.J();
                }
            }

            18 -> {
                val runnable = target as z3_2
                runnable.Z()
                runnable.zzl().x()
                // The pending list is created on first use.
                if (runnable.p == null) {
                    runnable.p = ArrayList()
                }
                runnable.p.add(payload as Runnable)
                runnable.b0()
            }

            19 -> {
                val serviceDynamite = payload as AppMeasurementDynamiteService
                val dataLayerBundle = serviceDynamite.a.l
                g1_2.b(dataLayerBundle)
                val instance = serviceDynamite.a
                // A null A counts as false.
                val bool = instance.A != null && instance.A as Boolean
                dataLayerBundle.V(target as zzdo, bool)
            }

            20 -> {
                val future: Future<*> = target as ListenableFuture<*>
                val callback: h0_2 = payload as h0_2
                // A PendingResult's failure is read directly and reported without going through
                // the done check below.
                if (future is PendingResult) {
                    val failure: Throwable? = FutureFailures.tryInternalFastPathGetFailure(
                        future as PendingResult
                    )
                    if (failure != null) {
                        callback.b(failure)
                        return
                    }
                }
                try {
                    // Exceptions from the done check or from reading the value reach callback.b;
                    // an ExecutionException is reported by its cause; g() runs only when neither
                    // throws.
                    com.google.common.base.Preconditions.o(future, "Future was expected to be done: %s", future.isDone())
                    i0_2.b(future)
                } catch (e: ExecutionException) {
                    callback.b(e.cause)
                    return
                } catch (e: Throwable) {
                    callback.b(e)
                    return
                }
                callback.g()
            }


// from line 557:
            }

            23 -> {
                val r: RenderRequest = target as RenderRequest
                val config = r.config
                val err1: zzbg = r.getData(zzbg::class.java) as zzbg
                // Default values are filled in only where the field is empty.
                val empty = TextUtils.isEmpty(err1.zze())
                val e = config.service as zzbx
                if (empty) {
                    err1.zzj(
                        e.zzi().zzb()
                    )
                }
                if (config.collectClientInfo && TextUtils.isEmpty(err1.zzd())) {
                    val info: zzbk = e.zze()
                    err1.zzi(info.zza())
                    err1.zzh(info.zzb())
                }
                val iterator = (payload as ClickLog).handlers.iterator()
                // Any registered handler makes this throw before the measurement is delivered.
                if (iterator.hasNext()) {
                    throw androidx.media3.common.a_2.j(iterator)
                }
                Preconditions.checkNotMainThread("deliver should be called from worker thread")
                Preconditions.checkArgument(
                    r.submitted,
                    "Measurement must be submitted"
                )

                val listeners = r.listeners as ArrayList<RenderListener>
                if (!listeners.isEmpty()) {
                    // Each listener Uri gets the measurement once, at the first listener in list
                    // order; a null Uri counts as one key too.
                    val seen: MutableSet<Uri?> = HashSet<Uri?>()
                    listeners.forEach {
                        val u: Uri? = it.zzb()
                        if (!seen.contains(u)) {
                            seen.add(u)
                            it.deliver(r)
                        }
                    }
                }
            }

            24 -> {
                val value = target as ResultValue
                (payload as ResultSink).accept(value)
            }

            25 -> {
                val observer = payload as io.reactivex.rxjava3.internal.operators.observable.g_2<Any?>
                try {
                    observer.a.onError(target as Throwable)
                } finally {
                    // Disposed in finally so the resource is released even if onError throws.
                    observer.c.dispose()
                }
            }

            26 -> {
                (payload as io.reactivex.rxjava3.internal.operators.observable.g_2<Any?>).a.onNext(target)
