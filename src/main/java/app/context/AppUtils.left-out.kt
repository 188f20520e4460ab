// Parts of AppUtils.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of AppUtils.kt where it stood.

// from line 415:
    }

    /**
     * Creates the measurement event listener once, registers it for Bolts measurement events and
     * stores it as the shared instance.
     *
     * @param context the context handed to the listener.
     */
    @JvmStatic
    fun registerMeasurementListener(context: Context) {
        // If a shared listener already exists, return without registering a second receiver.
        if (BoltsMeasurementEventListener.a() != null) {
            BoltsMeasurementEventListener.a()
            return
        }
        val listener = BoltsMeasurementEventListener(context)
        // Registration and publishing are guarded separately. The listener is still published when
        // registering it failed, unless its class is flagged as crashing.
        if (!CrashShieldHandler.isObjectCrashing(BoltsMeasurementEventListener::class.java)) {
            try {
                if (!CrashShieldHandler.isObjectCrashing(listener)) {
                    try {
                        val broadcastRegistry = LocalBroadcastRegistry.getInstance(listener.a)
                        broadcastRegistry.registerReceiver(listener, IntentFilter("com.parse.bolts.measurement_event"))
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(listener, e)
                    }
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(BoltsMeasurementEventListener::class.java, e)
            }
        }
        if (!CrashShieldHandler.isObjectCrashing(BoltsMeasurementEventListener::class.java)) {
            try {
                // This is the instance later calls to BoltsMeasurementEventListener.a() are
                // checked against.
                BoltsMeasurementEventListener.b = listener
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(BoltsMeasurementEventListener::class.java, e)
            }
        }
        BoltsMeasurementEventListener.a()

// from line 545:
    @Synchronized
    fun readPersistedEvents(): PersistedEvents {
        val context = BackgroundExecutors.getContext()
        var ois: ObjectInputStream? = null
        var persistedEvents: PersistedEvents? = null
        try {
            val inputStream = context.openFileInput("AppEventsLogger.persistedevents")
            val bufferedStream = BufferedInputStream(inputStream)
            ois = PersistedEventsInputStream(bufferedStream)
            persistedEvents = ois.readObject() as PersistedEvents
        } catch (e: Exception) {
        } finally {
            DensityUtils.closeQuietly(ois)
            try {
                // The file is deleted after every read attempt, whether it succeeded or not, so
                // stored events are consumed at most once. An unreadable file yields an empty
                // PersistedEvents instead of an exception.
                context.getFileStreamPath("AppEventsLogger.persistedevents").delete()
            } catch (e: Exception) {
            }
        }
        // Callers always get a non-null result.
        return persistedEvents ?: PersistedEvents()
    }

    @JvmStatic
    fun writePersistedEvents(persistedEvents: PersistedEvents?) {
        val context = BackgroundExecutors.getContext()
        var oos: ObjectOutputStream? = null
        try {
            // MODE_PRIVATE replaces any previous file, so the file only ever holds the latest
            // snapshot.
            val bufferedOutputStream = BufferedOutputStream(context.openFileOutput("AppEventsLogger.persistedevents", Context.MODE_PRIVATE))
            oos = ObjectOutputStream(bufferedOutputStream)
            oos.writeObject(persistedEvents)
        } catch (t: Throwable) {
            // A failed write leaves no partial file behind.
            try {
                context.getFileStreamPath("AppEventsLogger.persistedevents").delete()
            } catch (e: Exception) {
            }
        } finally {
            DensityUtils.closeQuietly(oos)
        }
    }

    @JvmStatic
