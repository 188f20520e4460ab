// Parts of DispatchRunnable.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of DispatchRunnable.kt where it stood.

// from line 49:
import io.grpc.s0_2
import io.opentelemetry.exporter.internal.grpc.ManagedChannelUtil
import io.opentelemetry.exporter.internal.otlp.logs.LogReusableDataMarshaler
import io.opentelemetry.exporter.internal.otlp.logs.LowAllocationLogsRequestMarshaler
import io.opentelemetry.exporter.internal.otlp.metrics.LowAllocationMetricsRequestMarshaler
import io.opentelemetry.exporter.internal.otlp.metrics.MetricReusableDataMarshaler
import io.opentelemetry.exporter.internal.otlp.traces.LowAllocationTraceRequestMarshaler
import io.opentelemetry.exporter.internal.otlp.traces.SpanReusableDataMarshaler
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.logs.export.SimpleLogRecordProcessor
import io.opentelemetry.sdk.metrics.export.PeriodicMetricReader
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor

// from line 233:
            13 -> {
                val h = target as DeliveryTask
                val latch = argument as CountDownLatch
                // An Exception thrown while getting the sender or uploading is swallowed, so the
                // latch is still counted down. A non-Exception Throwable would skip countDown and
                // leave the waiter blocked.
                try {
                    val registrar: r_2 = h.sender
                    val priority: Priority = Priority.HIGHEST
                    val transportContext: j_2 = (registrar.c as j_2).b(priority)
                    EventRuntime.getInstance().uploader.upload(transportContext, 1)
                } catch (t: Exception) {
                }
                latch.countDown()
            }

            14 -> {
                val view = target as PlayerView
                val bitmap = argument as Bitmap?
                PlayerView.a(view,bitmap)
            }



            15 -> {
                val worker = target as ConstraintTrackingWorker
                val innerFuture = argument as ListenableFuture<*>
                // worker.c is read and worker.d is completed under the lock on worker.b, so
                // exactly one branch runs against other code holding that lock.
                synchronized(worker.b){
                    if(worker.c){
                        worker.d.j(m(0))
                    }else{
                        worker.d.l(innerFuture)
                    }
                }
            }


            16 -> {
                val categoryListViewModel = target as CategoryListViewModel
                val exoPlayer = argument as g_2
                synchronized(exoPlayer){
                }
                val foreground: e0_2 = categoryListViewModel.player as e0_2
                val analytics = foreground.a.s
                analytics.sendEvent(
                    analytics.createEventTime(analytics.periodTracker.currentPeriod as PeriodKey),
                    1013,
                    MultiTaskAction(23)
                )
            }


// from line 334:
                            t
                        )
                    }
                }
            }

            20 -> {
                val s = target as IndexUploader
                val delayedTask = argument as DelayedTask
                if (!CrashShieldHandler.isProtected(IndexUploader::class.java)) {
                    try {
                        // The inner catch swallows every Exception, so only Errors reach
                        // CrashShieldHandler.protect.
                        try {
                            // The old timer is cancelled before a new one is made, so only one
                            // timer drives delayedTask.
                            val curTimer: Timer? = s.timer
                            if (curTimer != null) {
                                curTimer.cancel()
                            }
                            // Resetting lastHash means the next hash comparison cannot match, so
                            // the first send after a restart is not skipped.
                            s.lastHash = null
                            val timer = Timer()
                            // delayedTask first runs with no delay, then every 1000 ms at a fixed
                            // rate.
                            timer.scheduleAtFixedRate(delayedTask, 0, 1000)
                            s.timer = timer
                        } catch (e: Exception) {
                            /* ignore exception */
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.protect(
                            IndexUploader::class.java,

// from line 406:

            // Kinds 22 to 28 and else only unpack their pair and forward it to a static of the
            // named class.
            22 -> {
                val context = target as io.opentelemetry.context.Context
                val runnable = argument as Runnable
                io.opentelemetry.context.Context.d(context, runnable)
            }
            23 -> {
                val channel = target as s0_2
                val completableResultCode = argument as CompletableResultCode
                ManagedChannelUtil.a(channel, completableResultCode)
            }
            24 -> {
                val exportRequest = target as LogReusableDataMarshaler
                val marshaler = argument as LowAllocationLogsRequestMarshaler
                LogReusableDataMarshaler.a(exportRequest, marshaler)
            }

            25 -> {
                val marshaler = target as MetricReusableDataMarshaler
                val request = argument as LowAllocationMetricsRequestMarshaler
                MetricReusableDataMarshaler.a(marshaler, request)
            }
            26 -> {
                val dataMarshaler = target as SpanReusableDataMarshaler
                val request = argument as LowAllocationTraceRequestMarshaler
                SpanReusableDataMarshaler.a(dataMarshaler, request)
            }
            27 -> {
                val processor = target as SimpleLogRecordProcessor
                val result = argument as CompletableResultCode
                SimpleLogRecordProcessor.b(processor, result)
            }
            28 -> {
                val code = target as CompletableResultCode
                val completableResultCode = argument as CompletableResultCode
                PeriodicMetricReader.u(code, completableResultCode)
            }

            else -> {
                val processor = target as SimpleSpanProcessor
                val result = argument as CompletableResultCode
                SimpleSpanProcessor.b(processor, result)
            }

// from line 374:
            21 -> {
                val accumulatePersistedEvents = target as String
                val s = argument as IndexUploader
                if (!CrashShieldHandler.isProtected(IndexUploader::class.java)) {
                    try {
                        val eventsToPersist: String = accumulatePersistedEvents
                        val currentHash: String? = DensityUtils.digest(
                            "MD5",
                            eventsToPersist.toByteArray(Charsets.UTF_8)
                        )
                        val token = TokenStore.getCurrentToken()
                        // Sends when the MD5 of the events text differs from s.lastHash, or when
                        // digest returns null. An equal hash skips the send.
                        if (currentHash == null || currentHash != s.lastHash) {
                            s.send(
                                FileUtils.buildRequest(
                                    eventsToPersist,
                                    token, BackgroundExecutors.getApplicationId()
                                ),
                                currentHash
                            )
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.protect(
                            IndexUploader::class.java,
                            t
                        )
                    }
                }
            }



            // Kinds 22 to 28 and else only unpack their pair and forward it to a static of the
            // named class.

// from line 164:


            /*------首页Task-----*/
            8 -> {
                val activity = target as NewBrandHomeActivity
                val task = argument as NewBrandHomeActivity.CheckPushPermissionTask
                NewBrandHomeActivity.CheckPushPermissionTask.checkPermission(activity, task)
            }
            9 -> {
                val task = target as NewBrandHomeActivity.JumpPageTask
                val activity = argument as NewBrandHomeActivity
                NewBrandHomeActivity.JumpPageTask.jump(task, activity)
            }
            /*------首页Task-----*/
            10 -> {
                val context = target as Context
                val intent = argument as Intent
                LogUtil.startShareChooser(context, intent)
            }


            /*------Loki-------*/
            11 -> {
                val loki = target as Loki
                val actionBean = argument as ComponentBean.ActionBean
                Loki.requestUpdateWithParam(loki, actionBean)
            }
            /*------Loki-------*/


            12 -> {
                val activity = target as AppCompatActivity
                val pager = argument as Pager
                VesselPreload.startPreload(activity, pager)
            }
