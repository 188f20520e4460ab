// Parts of MultiCallbackAdapter.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of MultiCallbackAdapter.kt where it stood.

// from line 64:
class MultiCallbackAdapter(val kind: Int) : EndIconClickListener, w_2, ActivityResultCallback<Any?>,
    SignalDeserializer<Any?>, SignalSerializer<Any?>, Listener, Mapper, r_2, Source2, Emitter, j1_2,
    ResultPredicate, OnCompleteListener<Any?> {
    /**
     * Kinds 9 to 12 map to specific sink events, and every other kind ends the stream with
     * onFinished.
     */
    override fun dispatch(sink: Sink2, payload: Payload) {
        when (kind) {
            9 -> { sink.onPayloadReceived(payload) }
            10 -> { sink.onPayloadUpdated(payload) }
            11 -> { sink.onPayloadRemoved(payload) }
            12 -> { sink.onStarted() }
            else -> sink.onFinished()
        }
    }


// from line 370:
    override fun b(observer: x1_2) {
        // The texture is detached from the GL context right after creation so it is not bound to
        // one. Its buffer is sized to the requested width and height.
        val surfaceTexture: SurfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(observer.b.getWidth(), observer.b.getHeight())
        surfaceTexture.detachFromGLContext()
        val surface: Surface = Surface(surfaceTexture)
        // The surface and its texture are handed to FrameListener together, so the listener holds
        // both.
        observer.a(
            surface,
            AppConfig.mainExecutor(),
            FrameListener(0, surface, surfaceTexture)
        )
    }

    override fun c(): Any? {
        return null
    }

    /**
     * This always reports false, whatever the arguments.
     */
    override fun isEnabled(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return false
    }

    /**
     * Decoding is delegated to FromDiskExporterBuilder.a, and serialize uses
     * ToDiskExporterBuilder.b as its counterpart.
     */
    override fun deserialize(bytes: ByteArray): MutableList<Any?> {
        return FromDiskExporterBuilder.a(bytes)
    }

    override fun subscribe(emitter: EmitterSink<Any?>) {
