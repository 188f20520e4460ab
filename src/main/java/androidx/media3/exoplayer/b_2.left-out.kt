// Parts of b_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of b_2.kt where it stood.

// from line 18:
import app.ui.util.ViewUtils
import concurrent.HandlerExecutor
import diskcache.DiskLruCache
import diskcache.GuardedOutputStream
import diskcache.LruEntry
import eventbus.EventBus
import events.EventSubscriber
import androidx.media3.extractor.ExtractorOutput as OutputSink
import extractor.SeekPoints
import androidx.media3.extractor.TrackOutput as TrackSink
import imagecache.CacheEntry
import imagecache.LruDiskCache
import install.ReferrerReporter
import keys.KeyValueMap
import keys.KeyWriteTask
import lifecycle.ConnectivityOwner
import metadata.MetadataStore
import module.AppModule
import registry.ImageConfigHolder
import selection.SelectionHost
import selection.SpatializerListener
import strings.ToStringEntry
import subtitle.ParserFactory
import subtitle.SubtitleTrack
import supply.ValueSupplier
import trace.TraceNames
import util.Assertions
import util.HandlerFactory
import util.HandlerWrapper
import androidx.media3.common.util.Util as Util2
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Arrays
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

// from line 77:
    constructor(store: t0_2, key: String) {
        a = 3
        this.e = store
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(key)
        c = key
    }

    constructor(sink: OutputSink, parserFactory: ParserFactory) {
        a = 10
        c = sink
        this.d = parserFactory
        e = SparseArray<SubtitleTrack>()
    }

    constructor(context: Context, looper: Looper, backgroundLooper: Looper, listener: e0_2, factory: HandlerFactory) {
        a = 0
        c = context.applicationContext
        e = factory.createHandler(looper, null)
        // Callbacks for the background handler go through a_2, which holds this object and the
        // listener.
        d = a_2(this, factory.createHandler(backgroundLooper, null), listener)
    }

    constructor(glide: com.bumptech.glide.b_2, modules: List<*>, module: AppModule) {
        a = 1
        c = glide
        d = modules
        e = module
    }

    /**
     * ToString-helper form: d is a sentinel head that is never printed, and e is the tail that new
     * entries are linked after.
     */
    constructor(name: String) {
        a = 4
        val head = ToStringEntry()
        d = head
        e = head
        b = false
        c = name
    }

    constructor(host: ConnectivityOwner, listener: com.bumptech.glide.manager.o_2) {
        a = 2
        e = com.bumptech.glide.manager.q_2(this, 0)
        d = host
        c = listener
    }

    constructor(store: MetadataStore, largeCapacity: Boolean) {
        a = 11
        e = store
        this.d = AtomicReference<Any?>(null)
        b = largeCapacity
        // The map's size is chosen by the largeCapacity flag, 8192 or 1024.
        val map = KeyValueMap(if (largeCapacity) 8192 else 1024)
        // The mark starts false, meaning the map has no changes waiting to be written.
        c = AtomicMarkableReference<KeyValueMap>(map, false)
    }


// from line 146:
    constructor(messaging: FirebaseMessaging, subscriber: EventSubscriber) {
        a = 5
        e = messaging
        c = subscriber
    }

    constructor(cache: DiskLruCache, entry: LruEntry) {
        a = 8
        e = cache
        c = entry
        // New entries get one written-flag per value, while readable entries get none.
        d = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    constructor(cache: LruDiskCache, entry: CacheEntry) {
        a = 7
        e = cache
        c = entry
        d = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    /**
     * When context is null, there is no audio manager, or the device is automotive, every field is
     * null and b is false.
     */
    constructor(context: Context?, host: SelectionHost?) {
        a = 9
        val audioManager: AudioManager? = if (context == null) null else ViewUtils.getAudioManager(context)
        if (audioManager != null) {
            if (!Util2.isAutomotive(context!!)) {
                val spatializer = audioManager.spatializer
                c = spatializer
                // b records whether the spatializer reports any nonzero immersive audio level.
                this.b = spatializer.immersiveAudioLevel != 0
                val listener = SpatializerListener(host)
                e = listener

                val myLooper = Looper.myLooper()
                // This constructor must run on a thread that has a Looper, because spatializer
                // callbacks are posted back to it.
                Assertions.checkNotNull(myLooper)
                val handler = Handler(myLooper!!)
                this.d = handler
                spatializer.addOnSpatializerStateChangedListener(HandlerExecutor(handler), listener)
                return
            }
        }
        c = null
        this.b = false
        this.d = null
        e = null
    }

    @Throws(IOException::class)
    fun a() {
        // Kind 7 belongs to LruDiskCache, and every other kind is treated as a DiskLruCache edit.
        // Both calls pass false.
        when (a) {
            7 -> {
                LruDiskCache.completeEdit(e as LruDiskCache, this, false)
                return
            }
            else -> {
                DiskLruCache.completeEdit(e as DiskLruCache, this, false)
                return
            }
        }
    }

    override fun seekMap(seekPoints: SeekPoints) {
        (c as OutputSink).seekMap(seekPoints)
    }

    fun c(value: Int, name: String?) {
        h(name, value.toString())
    }

    fun d(value: Long, name: String?) {
        h(name, value.toString())
    }

    /**
     * Keeps the raw value. The string overloads instead add a marker entry that toString prints
     * even when nulls are omitted.
     */
    fun e(value: Any?, name: String?) {
        val entry = ToStringEntry()
        (e as ToStringEntry).next = entry
        e = entry
        entry.value = value
        entry.name = name
    }

    fun f(name: String?, value: Double) {
        h(name, value.toString())
    }

    fun g(name: String?, value: Boolean) {
        h(name, value.toString())
    }

    override fun get(): Any? {
        // b is set only while the registry is being built. It is cleared in finally, so a failed
        // build does not block later calls.
        if (b) {
            throw IllegalStateException(
                ("Recursive Registry initialization! In your AppGlideModule and "
                        + "LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!")
            )
        }
        Trace.beginSection(TraceNames.sectionName("Glide registry"))
        b = true
        try {
            @Suppress("UNCHECKED_CAST")
            return ImageConfigHolder.createRegistry(
                this.c as com.bumptech.glide.b_2,
                this.d as List<Nothing>,
                this.e as AppModule
            )
        } finally {
            b = false
            Trace.endSection()
        }
    }

    fun h(name: String?, value: String?) {
        val entry: ToStringEntry = com.google.common.base.v_2()
        (e as ToStringEntry).next = entry
        e = entry
        entry.value = value
        entry.name = name
    }

    /**
     * Only the editor that currently owns the entry may obtain the file. The directory is
     * recreated so the caller can write the file.
     */
    fun i(): File {
        val cache = this.e as LruDiskCache
        val entry = this.c as CacheEntry
        synchronized(cache) {
            if (entry.currentEditor === this) {
                if (!entry.readable) {
                    (this.d as BooleanArray)[0] = true
                }
                val cleanFile = entry.cleanFiles[0]
                cache.directory.mkdirs()
                return cleanFile
            } else {
                throw IllegalStateException()
            }
        }
    }

    @Synchronized
    fun j() {
        // Runs once. If no explicit setting exists, it subscribes to the bus so the setting can be
        // picked up later.
        if (this.b) {
            return
        }
        this.d = this.n()
        if (this.d == null) {
            val handler = EventCallbacks(5)
            val bus = c as EventBus
            bus.subscribe(bus.defaultExecutor, handler)
        }
        this.b = true
    }

    @Synchronized
    fun k(): Boolean {
        this.j()
        val autoInitEnabled = this.d as Boolean?
        return autoInitEnabled ?: (this.e as FirebaseMessaging).a.j()
    }

    override fun endTracks() {
        (c as OutputSink).endTracks()
        // b becomes true only once a track of a type other than 3 has been requested, and only
        // then are the wrapped tracks told that tracks ended.
        if (b) {
            val tracks = e as SparseArray<SubtitleTrack>
            for (index in 0 until tracks.size()) {
                tracks.valueAt(index).onTracksEnded()
            }
        }
    }

    fun m(index: Int): OutputStream {
        val cache = e as DiskLruCache
        val entry = c as LruEntry
        synchronized(cache) {
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (d as BooleanArray)[index] = true
            }
            var outputStream: FileOutputStream
            val file = entry.dirtyFile(index)
            // On failure, the directory is recreated and the open is tried once more. If that also
            // fails, writes go to a stream that discards them.
            try {
                outputStream = FileOutputStream(file)
            } catch (ex: FileNotFoundException) {
                // Attempt to recreate the cache directory.
                cache.directory.mkdirs()
                try {
                    outputStream = FileOutputStream(file)
                } catch (ex2: FileNotFoundException) {
                    // We are unable to write to the underlying file for some reason,
                    // so return a null sink.
                    return DiskLruCache.nullOutputStream
                }
            }
            return GuardedOutputStream(this, outputStream)
        }
    }

    /**
     * A stored preference takes priority over manifest metadata, and null means neither is
     * present. 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
     */
    fun n(): Boolean? {
        val firebaseApp = (this.e as FirebaseMessaging).a
        firebaseApp.a()
        val context = firebaseApp.a
        val preferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
        if (preferences.contains("auto_init")) {
            return preferences.getBoolean("auto_init", false)
        }
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, 128)
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                    }
                }
            }
        } catch (ex: PackageManager.NameNotFoundException) {
        }
        return null
    }

    override fun track(id: Int, type: Int): TrackSink {
        val sink = this.c as OutputSink
        // Any other track type is forwarded unwrapped and sets b.
        if (type != 3) {
            this.b = true
            return sink.track(id, type)
        }

        // Type 3 tracks are wrapped once per id and reused afterwards.
        val tracks = this.e as SparseArray<SubtitleTrack>

        val existingWrapper = tracks.get(id)
        if (existingWrapper != null) {
            return existingWrapper
        }
        val newWrapper = SubtitleTrack(sink.track(id, type), this.d as ParserFactory)
        tracks.put(id, newWrapper)
        return newWrapper
    }


// from line 437:
            ReferrerReporter.reportFailure(installReferrer)
        }
    }

    /**
     * Posts at most one task for each time b is set, then clears b.
     */
    fun p() {
        if (!b) {
            return
        }
        val task = androidx.activity.d_2(this, 3)
        (e as HandlerWrapper).post(task)
        this.b = false
    }

    /**
     * Returns false when the map rejects the update. Otherwise the map is marked dirty, and true
     * is returned whether this call scheduled the write or one was already pending.
     */
    fun q(key: String?, value: String?): Boolean {
        synchronized(this) {
            if (!((c as AtomicMarkableReference<*>).reference as KeyValueMap).update(key, value)) {
                return false
            }
            @Suppress("UNCHECKED_CAST")
            val reference = c as AtomicMarkableReference<KeyValueMap>
            reference.set(reference.reference, true)
        }
        val task = KeyWriteTask(this, 1)
        @Suppress("UNCHECKED_CAST")
        val pending = this.d as AtomicReference<Any?>
        // Schedule the write only if no other write is already pending.
        while (!pending.compareAndSet(null, task)) {
            // A failed compareAndSet followed by a null read means the pending write just
            // finished, so the loop tries again.
            if (pending.get() != null) {
                return true
            }
        }
        ((e as MetadataStore).executors as com.google.firebase.crashlytics.internal.concurrency.d_2).b.a(task)
        return true
    }

    fun r(): String? {
        // The value is read from preferences on first use and cached afterwards; s updates both
        // the preference and the cache.
        if (!this.b) {
            this.b = true
            this.d = (this.e as t0_2).F().getString(this.c as String, null)
        }
        return this.d as String?
    }

    fun s(value: String?) {
        val editor: SharedPreferences.Editor = (this.e as t0_2).F().edit()

        editor.putString(this.c as String, value)
        editor.apply()
        this.d = value
    }

    override fun toString(): String {
        return when (a) {
            4 -> {
                // When b is set, entries without a value are left out unless unconditional.
                val omitNulls = b
                val builder = StringBuilder(32)
                builder.append(this.c as String?)
                builder.append('{')
                var entry = (d as ToStringEntry).next as ToStringEntry?
                var separator = ""
                while (entry != null) {
                    val value = entry.value
                    if (entry is com.google.common.base.v_2 || value != null || !omitNulls) {
                        builder.append(separator)
                        val name = entry.name as String?
                        if (name != null) {
                            builder.append(name)
                            builder.append('=')
                        }
                        if (value != null && value.javaClass.isArray) {
                            // Wrapping the value turns an int array of 1 and 2 into "[[1, 2]]".
                            // The outer brackets are then cut, leaving "[1, 2]".
                            val arrayString = Arrays.deepToString(arrayOf<Any?>(value))
                            builder.append(arrayString, 1, arrayString.length - 1)
                        } else {
                            builder.append(value)
                        }
                        separator = ", "
                    }
                    entry = entry.next as ToStringEntry?
                }
                builder.append('}').toString()
            }
            else -> super.toString()
