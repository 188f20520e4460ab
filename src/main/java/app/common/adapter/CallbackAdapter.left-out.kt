// Parts of CallbackAdapter.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of CallbackAdapter.kt where it stood.

// from line 99:
    }

    fun setTarget(target: ComponentModule) {
        this.target = target
    }

    fun putHandler(clazz: Class<*>, handler: TypeHandler) {
        (target as HashMap<Any?, Any?>)[clazz] = handler
    }

    /**
     * 隐藏视图并重置状态
     */
    fun hideAndReset(vesselVideoView: View) {
        // Only an attached view is hidden, but the player state is always reset to 0.
        if (vesselVideoView.parent != null) {
            vesselVideoView.visibility = View.GONE
        }

        (target as VideoPlayer).updateState(0)

// from line 173:
    /**
     * 纠错 - Reed-Solomon 纠错算法
     */
    @Throws(ChecksumException::class)
    fun correctErrors(
        codewordBytes: ByteArray?,
        start: Int,
        dataCodewords: Int,
        numCodewords: Int,
        factorBase: Int
    ): Int {
        // factorBase 0 decodes all codewords; 1 takes even indices, 2 odd ones. Example: 10 data
        // plus 6 check codewords with factorBase 1 gives 8 ints from indices 0,2,…,14 and decodes
        // with 3 check codewords.
        val correctorCodewords = dataCodewords + numCodewords
        val divisor = if (factorBase == 0) 1 else 2

        // First read into an array of ints
        val codewordsInts = IntArray(correctorCodewords / divisor)
        for (i in 0 until correctorCodewords) {
            if (factorBase == 0 || i % 2 == factorBase - 1) {
                // Masking turns the signed byte into 0..255.
                codewordsInts[i / divisor] = codewordBytes!![i + start].toInt() and 0xFF
            }
        }
        return try {
            val numErrorsCorrected = (target as ReedSolomonHelper).decode(numCodewords / divisor, codewordsInts)
            // Only data positions are written back; check bytes stay as read.
            for (i in 0 until dataCodewords) {
                if (factorBase == 0 || i % 2 == factorBase - 1) {
                    codewordBytes!![i + start] = codewordsInts[i / divisor].toByte()
                }
            }
            numErrorsCorrected
        } catch (rse: ReedSolomonException) {
            // Any decoder failure surfaces as a ChecksumException.
            throw ChecksumException.getChecksumInstance()
        }
    }

    override fun k(): i0_2 {
        return (target as e1_2)
    }

    /**
     * Kind 0 binds a ChainedFuture, any other kind a CombinedListFuture. A second call fails
     * checkState because the completer may be set only once.
     */
    override fun l(b: CallbackToFutureAdapter.Completer<Any?>): Any {
        return when (kind) {
            0 -> {
                val e = (target as ChainedFuture)
                StateChecks.checkState("The result can only set once!", e.completer == null)
                e.completer = b
                "FutureChain[$e]"

            }

            else -> {
                val a = (target as CombinedListFuture)
                StateChecks.checkState("The result can only set once!", a.completer == null)
                a.completer = b

                "ListFuture[${this@CallbackAdapter}]"
            }
        }
    }

    override fun m(): Type {
        return target as Type
    }

    /**
     * 有输出 Surface 时记录一次丢帧
     */
    override fun onFrameDropped() {
        // A drop is counted only while an output surface exists.
        val renderer = target as VideoRenderer
        if (renderer.outputSurface != null) {
            renderer.updateDroppedCounters(0, 1)
        }
    }

    /**
     * 将调用适配为 future
     */
    override fun p(x_: x_2): Any {
        // The completion callback is attached before the future is returned, so no result is
        // missed.
        val future = retrofit2.i_2(x_)
        x_.N(retrofit2.h_2(future, 0))
        return future
    }

    /**
     * Resumes the waiting coroutine with the failure; onResponse resumes it with the response.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as kotlinx.coroutines.k_2<Any?>).resumeWith(Result.failure(t))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (target as kotlinx.coroutines.k_2<Any?>).resumeWith(Result.success(response))
    }


// from line 283:

    /**
     * 用已设置的模块构建组件，并初始化其各个提供者
     */
    fun build(): com.lxj.xpopup.util.e_2 {
        // Without a ComponentModule this throws IllegalStateException naming the class. Providers
        // a, b and d to g are cached, while c is not. d to g share a, b and c and differ only in
        // factory code.
        val module = target as ComponentModule?
            ?: throw IllegalStateException(ComponentModule::class.java.canonicalName + " must be set")
        val component = com.lxj.xpopup.util.e_2()
        component.a = CachingProvider.of(ModuleProvider(module, 0))
        val provider = CachingProvider.of(ModuleProvider(module, 2))
        component.b = provider
        val moduleProvider = ModuleProvider(module, 1)
        component.c = moduleProvider
        component.d = CachingProvider.of(
            ComponentFactory(component.a as InstanceProvider, provider, moduleProvider, 2)
        )
        component.e = CachingProvider.of(
            ComponentFactory(
                component.a as InstanceProvider,
                component.b as InstanceProvider,
                component.c as ModuleProvider,
                3
            )
        )
        component.f = CachingProvider.of(
            ComponentFactory(
                component.a as InstanceProvider,
                component.b as InstanceProvider,
                component.c as ModuleProvider,
                0
            )
        )
        component.g = CachingProvider.of(
            ComponentFactory(
                component.a as InstanceProvider,
                component.b as InstanceProvider,
                component.c as ModuleProvider,
                1
            )
        )
        return component
    }

    override fun onSizeChanged(size: z0_2) {

    }

    /**
     * 首帧渲染后分发事件并记录状态
     */
    override fun onFirstFrameRendered() {
        val renderer = target as VideoRenderer
        val surface = renderer.outputSurface
        if (surface != null) {
            val dispatcher = renderer.eventDispatcher
            val handler = dispatcher.handler as Handler?
            if (handler != null) {
                // The time is read before posting, so the event carries render time rather than
                // delivery time.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                handler.post(
                    com.google.firebase.crashlytics.internal.common.m(dispatcher, surface, elapsedRealtime)
                )
            }
            // Set whenever a surface exists, even if no handler was available to post the event.
            renderer.firstFrameReported = true
        }
    }

