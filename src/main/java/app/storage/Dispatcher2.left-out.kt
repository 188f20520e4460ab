// Parts of Dispatcher2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of Dispatcher2.kt where it stood.

// from line 56:
import inappmetrics.MetricsClient
import listeners.ListenerRunnable
import app.cameralog.CameraLog as CameraLogger
import media.LoadInfo
import media.MediaData
import media.MediaEventListener
import metrics.ClientStats
import metrics.DroppedEvent
import metrics.GlobalStats
import metrics.MetricsWindow
import metrics.SourceMetrics
import metrics.StorageStats
import model.CampaignMessage
import prefs.TokenStore
import preview.SurfacePreviewImpl
import processing.DualGlProcessor
import proto.MetricEvent
import rendering.GlProcessor
import scheduling.UploadCoordinator

// from line 165:
    }

    override fun onTransformationInfoUpdate(transformationInfo: androidx.camera.core.SurfaceRequest.TransformationInfo) {
        val surfaceProvider = this.target as androidx.camera.view.d_2
        Objects.toString(transformationInfo)
        CameraLogger.debug("PreviewView")
        // isFrontFacing is true only when n().g() returns 0.
        val isFrontFacing = (this.first as y_2).n().g() == 0
        val previewView = surfaceProvider.a
        val previewTransform = previewView.d
        val resolution = (this.second as x1_2).resolution
        Objects.toString(transformationInfo)
        Objects.toString(resolution)
        CameraLogger.debug("PreviewTransform")
        // All transform fields are written before previewView.a() runs, so it sees one consistent
        // transform.
        previewTransform.b = transformationInfo.cropRect
        previewTransform.c = transformationInfo.rotationDegrees
        val rotation = transformationInfo.targetRotation
        previewTransform.e = rotation
        previewTransform.a = resolution
        previewTransform.f = isFrontFacing
        previewTransform.g = transformationInfo.hasCameraTransform()
        previewTransform.d = transformationInfo.sensorToBufferTransform
        // When rotation is -1, e is always true; otherwise e is true only when the current
        // implementation is a SurfacePreviewImpl.
        if (rotation != -1) {
            val implementation = previewView.b
            if (implementation == null || implementation !is SurfacePreviewImpl) {
                previewView.e = false
            } else {
                previewView.e = true
            }
        } else {
            previewView.e = true
        }
        previewView.a()

// from line 211:
    fun cancelPending() {
        val activeObserver = (this.target as androidx.camera.view.d_2).a.g
        var observer: androidx.camera.view.a_2
        // Clear the active observer only while it is still this one.
        do {
            observer = this.first as androidx.camera.view.a_2
            if (activeObserver.compareAndSet(observer, null)) {
                // IDLE is reported only by the call that actually cleared the slot.
                observer.a(PreviewView.StreamState.IDLE)
                break
            }
        } while (activeObserver.get() === observer)
        // Cleanup below runs whether or not the slot was cleared. cancel(false) does not interrupt
        // a task already running, and nulling the field keeps a second call from cancelling again.
        val future = observer.e
        if (future != null) {
            future.cancel(false)
            observer.e = null
        }
        (this.second as y_2).f().d(observer)
    }


// from line 240:
    }

    override fun execute(): Any? {
        val coordinator = this.target as UploadCoordinator
        val store = coordinator.eventStore as EventDatabase
        val transportTarget = this.first as TransportTarget
        val event = this.second as TransportEvent
        Log.isLoggable(EventLog.tag("SQLiteEventStore"), 3)
        // The cast requires the transaction to return a Long; any other result throws
        // ClassCastException.
        store.inTransaction(StoreStep(store, 0, event, transportTarget)) as Long
        // Scheduling happens after the insert has committed, so the scheduled work can find the
        // event.
        coordinator.workScheduler.schedule(transportTarget, 1, false)
        return null
    }

    /**
     * The returned string is only a label for the completer. Kind 1 links completion to a future,
     * kind 2 waits for a capture result, and kind 16 or any other kind starts a GL renderer.
     */
    override fun l(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (this.kind) {
            1 -> {
                val future = this.target as k_2
                val cancelTask = androidx.camera.camera2.internal.compat.r_2(future, 5)
                val executor = this.first as androidx.camera.core.impl.utils.executor.k_2
                val cancellationFuture = completer.c
                // A cancel hook is added only when the completer exposes a cancellation future.
                if (cancellationFuture != null) {
                    cancellationFuture.c(cancelTask, executor)
                }
                val completeTask = CompleterRunnable(completer, 4)
                // The completer finishes once the future completes, on the same executor.
                future.c(ListenerRunnable(0, future, completeTask), executor)
                return androidx.media3.common.a_2.p("]", StringBuilder("surfaceList["), this.second as List<*>)
            }
            2 -> {
                val cameraInfo = this.first as x_2
                val captureCallback = androidx.camera.camera2.internal.p_2(completer, cameraInfo)
                (this.second as ArrayList<Any?>).add(captureCallback)
                cameraInfo.b(ExecutorProvider.direct(), captureCallback)
                return "waitForCaptureResult"
            }
            16 -> {
                val processor = this.target as GlProcessor
                processor.executeSafely(
                    androidx.camera.camera2.internal.compat.b_2(
                        13,
                        processor,
                        this.first as androidx.camera.core.y_2,
                        this.second as Map<*, *>,
                        completer
                    ),
                    androidx.camera.camera2.internal.j_2(0)
                )
                return "Init GlRenderer"
            }
            else -> {
                // Same as kind 16, but for the dual processor and variant 14.
                val processor = this.target as DualGlProcessor
                processor.executeSafely(
                    androidx.camera.camera2.internal.compat.b_2(
                        14,
                        processor,
                        this.first as androidx.camera.core.y_2,
                        this.second as Map<*, *>,
                        completer
                    ),
                    androidx.camera.camera2.internal.j_2(0)
                )
                return "Init GlRenderer"
            }
        }

// from line 334:
    override fun onSuccess(obj: Any?) {
        val id = obj as String
        when (this.kind) {
            5 -> {
                val client = this.target as MetricsClient
                // A lookup miss gives null, and that null is passed on as the render error.
                val reason = MetricsClient.ERROR_REASONS.get(this.second as InAppMessagingErrorReason) as RenderErrorReason?
                val builder = client.newEventBuilder(this.first as CampaignMessage, id)
                builder.i()
                MetricEvent.setRenderError(builder.b as MetricEvent, reason)
                val bytes = (builder.g() as MetricEvent).toByteArray()
                client.eventLogger.log(bytes)
                return
            }
            else -> {
                val client = this.target as MetricsClient
                // A lookup miss gives null, and that null is passed on as the dismiss type.
                val type = MetricsClient.DISMISS_TYPES.get(this.second as InAppMessagingDismissType) as DismissType?
                val builder = client.newEventBuilder(this.first as CampaignMessage, id)
                builder.i()
                MetricEvent.setDismissType(builder.b as MetricEvent, type)
                val bytes = (builder.g() as MetricEvent).toByteArray()
                client.eventLogger.log(bytes)
                return
            }
        }
    }

    override fun then(obj: Any?): Task<Any?> {
        val messaging = this.target as FirebaseMessaging
        val scope = this.first as String
        val cachedToken = this.second as com.google.firebase.messaging.s?
        val token = obj as String
        val store = FirebaseMessaging.d(messaging.b)
        val subtype = messaging.e()
        val appVersion = messaging.h.a()
        // The write is made under the store's lock, so concurrent token writes for the same key do
        // not interleave.
        synchronized(store) {
            val currentTimeMillis = System.currentTimeMillis()
            var json: String?
            try {
                val jsonObject = JSONObject()
                jsonObject.put("token", token)
                jsonObject.put("appVersion", appVersion)
                jsonObject.put("timestamp", currentTimeMillis)
                json = jsonObject.toString()
            } catch (e: JSONException) {
                e.toString()
                json = null
            }
            if (json != null) {
                val editor = (store.preferences as SharedPreferences).edit()
                editor.putString(TokenStore.createKey(subtype, scope), json)
                // commit() writes synchronously, so the entry is saved before the broadcast below.
                editor.commit()
            }
        }
        // Broadcast only when the token changed and this is the default app.
        if (cachedToken == null || token != cachedToken.a) {
            val app = messaging.a
            app.a()
            // Only the app named "[DEFAULT]" sends the new-token broadcast.
            if ("[DEFAULT]" == app.b) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    app.a()
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                com.google.firebase.messaging.i_2(messaging.b).b(intent)
            }
        }
        return Tasks.forResult<Any?>(token)
    }

    override fun apply(obj: Any?): Any? {
        // Each row has three columns: source, reason code and dropped count. Unknown codes are
        // logged and counted as REASON_UNKNOWN.
        val cursor = obj as Cursor
        val store = this.target as EventDatabase
        val droppedBySource = this.first as HashMap<String?, MutableList<DroppedEvent>>
        while (cursor.moveToNext()) {
            val source = cursor.getString(0)
            val code = cursor.getInt(1)
            val reason = when (code) {
                Reason.REASON_UNKNOWN.number -> Reason.REASON_UNKNOWN
                Reason.MESSAGE_TOO_OLD.number -> Reason.MESSAGE_TOO_OLD
                Reason.CACHE_FULL.number -> Reason.CACHE_FULL
                Reason.PAYLOAD_TOO_BIG.number -> Reason.PAYLOAD_TOO_BIG
                Reason.MAX_RETRIES_REACHED.number -> Reason.MAX_RETRIES_REACHED
                Reason.INVALID_PAYLOD.number -> Reason.INVALID_PAYLOD
                Reason.SERVER_ERROR.number -> Reason.SERVER_ERROR
                else -> {
                    EventLog.debug("SQLiteEventStore")
                    Reason.REASON_UNKNOWN
                }
            }
            val count = cursor.getLong(2)
            // Rows are grouped by source. Rows (s, code A, 5) and (s, code B, 1) give s a list of
            // two DroppedEvents.
            if (!droppedBySource.containsKey(source)) {
                droppedBySource.put(source, ArrayList())
            }
            val list = droppedBySource.get(source) as MutableList<DroppedEvent>
            list.add(DroppedEvent(count, reason))
        }
        val builder = this.second as t1_2
        for ((source, events) in droppedBySource) {
            (builder.c as ArrayList<Any?>).add(SourceMetrics(source, Collections.unmodifiableList(events)))
        }
        val now = store.clock.getTime()
        val database = store.getDatabase()
        // endTransaction sits in finally, so the transaction is closed even if reading the window
        // throws.
        database.beginTransaction()
        val window = try {
            val result = EventDatabase.readCursor(
                database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf<String>()),
                TimeWindowReader(now)
            ) as MetricsWindow
            database.setTransactionSuccessful()
            result
        } finally {
            database.endTransaction()
        }
        builder.b = window
        val pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
        // Size in bytes is page_size × page_count, e.g. 4096 × 10 = 40960.
        val databaseSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
        val storageStats = StorageStats(databaseSize, StoreConfig.DEFAULT.maxSizeBytes)
        builder.d = GlobalStats(storageStats)
        builder.e = store.nameSource.get() as String?
        return ClientStats(
            builder.b as MetricsWindow,
            Collections.unmodifiableList(builder.c as ArrayList<*>),
            builder.d as GlobalStats,
            builder.e as String?
        )
    }


// from line 1 (imports of the block below):
import android.app.Activity
import android.content.Context
import com.renvovia.business.body.share.ShareDialogBean
import com.renvovia.components.adapter.openShareDialog
import sharing.ShareCallback

// from line 41 (supertype):
//     ShareCallback

// from line 109 (share; components has no openShareDialog):
    override fun share(bean: ShareDialogBean) {
        openShareDialog(
            this.target as Activity,
            this.first as Context,
            this.second as String,
            bean
        )
    }

