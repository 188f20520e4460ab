// Parts of MultiDelegate.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of MultiDelegate.kt where it stood.

// from line 93:

        // Output shape: bundle {a=1} with event "open" gives {"name":"open","parameters":{"a":1}}.
        // A null event leaves out "name", because JSONObject.put with a null value removes the
        // key.
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(bundle: Bundle, event: String?): String {
            val eventObject = JSONObject()
            val paramsObject = JSONObject()
            for (key in bundle.keySet()) {
                paramsObject.put(key, bundle.get(key))
            }
            eventObject.put("name", event)
            eventObject.put("parameters", paramsObject)
            return eventObject.toString()
        }

// from line 128:
    }

    // Stores the bundle as a "path?key=value" uri together with the time it was stored
    fun storeBundleUri(path: String, bundle: Bundle) {
        // The worker is checked and x() is called before anything is read. Nothing is stored while
        // e() returns true.
        val measurement = target as g1_2
        val worker = measurement.j
        g1_2.d(worker)
        worker.x()
        if (!measurement.e()) {
            val uriString: String?
            if (bundle.isEmpty) {
                uriString = null
            } else {
                // An empty path becomes "auto": path "" with bundle {src=ad} gives "auto?src=ad".
                // getString yields null for values that are not strings.
                val uriPath = if (path.isEmpty()) "auto" else path
                val builder = Uri.Builder()
                builder.path(uriPath)
                for (key in bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key))
                }
                uriString = builder.build().toString()
            }
            if (!TextUtils.isEmpty(uriString)) {
                val prefs = measurement.h
                g1_2.b(prefs)
                prefs.y.s(uriString)
                g1_2.b(prefs)
                // hasStoredBundleUri reads only this timestamp, so the uri counts as stored only
                // once a positive time is written.
                val currentTimeMillis = System.currentTimeMillis()
                prefs.z.h(currentTimeMillis)
            }
        }
    }

    fun hasStoredBundleUri(): Boolean {
        val prefs = (target as g1_2).h
        g1_2.b(prefs)
        return prefs.z.g() > 0L
    }

    /**
     * Nothing stored counts as not expired. For example, stored at 1000 and now 5000 with a limit
     * of 3000 gives elapsed 4000, which is expired.
     */
    fun isStoredBundleUriExpired(): Boolean {
        if (!hasStoredBundleUri()) {
            return false
        }
        val measurement = target as g1_2
        val currentTimeMillis = System.currentTimeMillis()
        val prefs = measurement.h
        g1_2.b(prefs)
        val elapsed = currentTimeMillis - prefs.z.g()
        return elapsed > measurement.g.D(null, u_2.V)
    }

    override fun a(): Any {
        val holder = target as com.bumptech.glide.load.engine.n_2
        return k_2(holder.b as e_2, holder.c as b5.u_2)
    }

    override fun apply(t: Any?): Any? {
        t as Array<Any?>
        // Only a two-element array is unpacked into the two arguments. Any other size throws
        // IllegalArgumentException.
        if (t.size == 2) {
            val t1 = t[0]
            val t2 = t[1]
            return (target as a9.g_2).apply(t1, t2)
        } else {
            throw IllegalArgumentException("Array of size 2 expected but got " + t.size)
        }
    }

    override fun b(data: Any, file: File, options: h6.h_2): Boolean {
        val data1 = data as InputStream // 数据输入流
        val arrayPool =
            target as com.bumptech.glide.load.engine.bitmap_recycle.h_2 // 字节缓存池
        // The 64 KiB buffer is borrowed from the pool and given back in finally on every path, so
        // it must not be kept past this call.
        val buffer = arrayPool.c(
            65536,
            ByteArray::class.java
        ) as ByteArray
        var success = false
        var os: OutputStream? = null
        try {
            val fileStream = FileOutputStream(file) // 文件输出流
            os = fileStream
            var read = 0 // 读取数量
            while (data1.read(buffer).also { read = it } != -1) {
                fileStream.write(buffer, 0, read)
            } // 循环读取
            fileStream.close() // 文件输出流关闭
            // success turns true only after the whole stream is copied and closed. An IOException
            // returns false and may leave a partly written file. The input stream is not closed
            // here.
            success = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", 3)
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                }
            }
            arrayPool.g(buffer)
        }
        return success
    }

    override fun c(i: Int, bundle: Bundle?) {
        // Only command 2 is handled, and other commands are ignored. For command 2 a null bundle
        // throws NullPointerException, and a missing "events" entry passes null on.
        if (i == PUBLISH_COMMAND_ACCUM_EVENTS) {
            val events = bundle!!.getString("events")
            val publishSubject = target as pr.f_2<String>
            publishSubject.onNext(events)
        }
    }

    override fun d(handler: com.google.firebase.crashlytics.internal.common.n_2?) {
        // onEvent reads this handler. Until this is called, target holds whatever it was built
        // with.
        target = handler
        Log.isLoggable(TAG, 3)
    }

    fun addMigrations(vararg migrations: j4.a_2) {
        for (migration in migrations) {
            val startVersion = migration.a
            val targetMap = target as LinkedHashMap<Int, Any>

            // Migrations are grouped by start version and then by target version. TreeMap keeps
            // the targets in order, and a second migration with the same start and target replaces
            // the first.
            var versionMigrations = targetMap[startVersion]
            if (versionMigrations == null) {
                versionMigrations = TreeMap<Int, Any>()
                targetMap[startVersion] = versionMigrations
            }
            val targetVersion = migration.b
            versionMigrations as TreeMap<Int, Any>
            if (versionMigrations.containsKey(targetVersion)) {
                Objects.toString(versionMigrations[targetVersion])
                migration.toString()
            }
            versionMigrations[targetVersion] = migration

        }
    } // 添加数据库迁移

    @Synchronized
    fun addPersistedEvents(persistedEvents: PersistedEvents) {
        for (entry in persistedEvents.entrySet()) {
            val accumulator =
                getOrCreateAccumulator(entry.key)
            // Events whose key gets no accumulator are dropped without notice.
            if (accumulator == null) {
                continue
            }
            for (event in entry.value) {
                accumulator.a(event)
            }
        }
    }

    override fun get(): Any? {
        return (target as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    fun animateSpinner(i: Int): ValueAnimator {
        val smartRefreshLayout = target as SmartRefreshLayout
        return smartRefreshLayout.g(i, 0, smartRefreshLayout.z, smartRefreshLayout.f)

// from line 397:
    @Synchronized
    fun getAccumulator(accessTokenAppIdPair: AccessTokenAppIdPair): f7.n_2? {
        // Uses the same lock on this as the other accumulator members.
        return (target as HashMap<AccessTokenAppIdPair, f7.n_2>)[accessTokenAppIdPair]
    }

    override fun onEvent(name: String?, bundle: Bundle?) {
        val handler = target as com.google.firebase.crashlytics.internal.common.n_2?
        if (handler != null) {
            try {
                // A message is "$A$:" followed by the event JSON, for example
                // "$A$:{"name":"x","parameters":{}}". Its time is measured from controller.d. A
                // null handler drops the event. A null bundle throws NullPointerException, which
                // this catch does not cover.
                val message = "\$A\$:" + buildEventJson(bundle!!, name)
                val controller = handler.a
                val timestamp = System.currentTimeMillis() - controller.d
                controller.p.a.a(m(controller, timestamp, message))
            } catch (e: JSONException) {
                // events that cannot be serialized are dropped
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        (target as z0_2<Response>).n(e)
    }

    /**
     * The response is handed on unread and unclosed, so whoever receives it owns closing it.
     */
    override fun onResponse(call: Call, response: Response) {
        (target as z0_2<Response>).m(response)
    }

    @Synchronized
    fun getTotalEventCount(): Int {
        var result = 0
        for (accessTokenAccumulator in (target as HashMap<AccessTokenAppIdPair, f7.n_2>).values) {
            // Each accumulator is also locked while its size is read. Accumulators for which
            // b8.a_2.b returns true are skipped. A Throwable is passed to b8.a_2.a, and the count
            // goes on.
            synchronized(accessTokenAccumulator) {
                if (!b8.a_2.b(accessTokenAccumulator)) {
                    try {
                        result += accessTokenAccumulator.c.size
                    } catch (th: Throwable) {
                        b8.a_2.a(accessTokenAccumulator, th)
                    }
                }
            }
        }
        return result
    }

    @Synchronized
    fun getOrCreateAccumulator(
        accessTokenAppId: AccessTokenAppIdPair?
    ): f7.n_2? {
        val map = target as HashMap<AccessTokenAppIdPair?, f7.n_2>
        var accumulator: f7.n_2? = map[accessTokenAppId]
        // A new accumulator is made only when attribution identifiers are available. Otherwise
        // null is returned and nothing is added. HashMap allows a null key.
        if (accumulator == null) {
            val applicationContext = e7.p_2.a()
            val identifiers = AppCacheHelper.getAttributionIdentifiers(applicationContext)
            if (identifiers != null) {
                accumulator = f7.n_2(identifiers, com.facebook.appevents.AppEventsLogger.getAnonymousAppDeviceGUID(applicationContext))
            }
        }
        if (accumulator == null) {
            return null
        }
        map[accessTokenAppId] = accumulator
        return accumulator
    }

    @Synchronized
    fun getTokenKeys(): Set<AccessTokenAppIdPair?>? {

// from line 540:
    fun onMoveSpinner(spinner: Int, isDragging: Boolean
    ) {
        val smartRefreshLayout = target as SmartRefreshLayout
        // Nothing to do when the spinner did not move and no component wants horizontal drag updates
        if (smartRefreshLayout.b == spinner) {
            val header = smartRefreshLayout.l1
            if (header == null || !(header as SimpleComponent).h()) {
                val footer = smartRefreshLayout.m1
                if (footer == null || !(footer as SimpleComponent).h()) {
                    return
                }
            }
        }
        val oldSpinner = smartRefreshLayout.b
        smartRefreshLayout.b = spinner
        if (isDragging) {
            val state = smartRefreshLayout.s1
            if (state.isDragging || state.isOpening) {
                val headerTriggerRate = smartRefreshLayout.i1
                // A trigger rate below 10 is a multiple of the header height (a1); at 10 or more
                // it is a pixel count. With rate 1.0 and header 100, the threshold is 100. With
                // rate 150, it is 150 px. ReleaseToRefresh is not applied while the state is
                // ReleaseToTwoLevel.
                if (spinner > (if (headerTriggerRate < 10.0f) headerTriggerRate * smartRefreshLayout.a1 else headerTriggerRate)) {
                    if (smartRefreshLayout.r1 != RefreshState.ReleaseToTwoLevel) {
                        smartRefreshLayout.q1.changeRefreshState(RefreshState.ReleaseToRefresh)
                    }
                } else {
                    val footerTriggerRate = smartRefreshLayout.j1
                    // The footer mirrors the header: a pull upward makes spinner negative, so
                    // -spinner is measured against the footer threshold. While O0 is true, no load
                    // state is set.
                    if (-spinner > (if (footerTriggerRate < 10.0f) footerTriggerRate * smartRefreshLayout.c1 else footerTriggerRate) && !smartRefreshLayout.O0) {
                        smartRefreshLayout.q1.changeRefreshState(RefreshState.ReleaseToLoad)
                    } else if (spinner < 0 && !smartRefreshLayout.O0) {
                        smartRefreshLayout.q1.changeRefreshState(RefreshState.PullUpToLoad)
                    } else if (spinner > 0) {
                        smartRefreshLayout.q1.changeRefreshState(RefreshState.PullDownToRefresh)
                    }
                }
            }
        }
        val translateStyle = di.b_2.d
        if (smartRefreshLayout.n1 != null) {
            var contentOffset: Int
            var contentMoved: Boolean
            // Content follows the spinner only when o(L, l1) is true. Coming back from a negative
            // spinner, content is reset to 0 once.
            if (spinner >= 0) {
                if (smartRefreshLayout.o(smartRefreshLayout.L, smartRefreshLayout.l1)) {
                    contentOffset = spinner
                    contentMoved = true
                } else if (oldSpinner >= 0) {
                    contentOffset = 0
                    contentMoved = false
                } else {
                    contentOffset = 0
                    contentMoved = true
                }
            } else {
                contentOffset = 0
                contentMoved = false
            }
            // For spinner at or below 0, the footer check overrides the header result. Leaving a
            // positive spinner moves the content back to 0.
            if (spinner <= 0) {
                if (smartRefreshLayout.o(smartRefreshLayout.M, smartRefreshLayout.m1)) {
                    contentOffset = spinner
                    contentMoved = true
                } else if (oldSpinner > 0) {
                    contentOffset = 0
                    contentMoved = true
                }
            }
            if (contentMoved) {
                smartRefreshLayout.n1.d(contentOffset, smartRefreshLayout.s, smartRefreshLayout.t)
                if (smartRefreshLayout.O0 && smartRefreshLayout.P0 && smartRefreshLayout.N) {
                    val footer = smartRefreshLayout.m1
                    if (footer != null && footer.getSpinnerStyle() == translateStyle && smartRefreshLayout.n(smartRefreshLayout.C)) {
                        smartRefreshLayout.m1.getView()
                            .setTranslationY(Math.max(0, contentOffset).toFloat())
                    }
                }
                val behindStyle = di.b_2.e
                val headerComponent: ci.a_2? = smartRefreshLayout.l1
                val headerNeedsRedraw =
                    (smartRefreshLayout.F && headerComponent != null && headerComponent.getSpinnerStyle() == behindStyle) || smartRefreshLayout.u1 != 0
                val footerComponent: ci.a_2? = smartRefreshLayout.m1
                val footerNeedsRedraw =
                    (smartRefreshLayout.H && footerComponent != null && footerComponent.getSpinnerStyle() == behindStyle) || smartRefreshLayout.v1 != 0
                // The layout is invalidated only when a component that needs redrawing sits on the
                // side the spinner is on or has just left.
                if (headerNeedsRedraw && (contentOffset >= 0 || oldSpinner > 0) || footerNeedsRedraw && (contentOffset <= 0 || oldSpinner < 0)) {
                    smartRefreshLayout.invalidate()
                }
            }
        }
        if ((spinner >= 0 || oldSpinner > 0) && smartRefreshLayout.l1 != null) {
            val max = Math.max(spinner, 0)
            val headerHeight = smartRefreshLayout.a1
            val headerMaxRate = smartRefreshLayout.g1
            // With a max rate of 2.5 and header height 100, the drag limit is 250 px.
            val maxDragHeight = (if (headerMaxRate < 10.0f) headerMaxRate * headerHeight else headerMaxRate).toInt()
            val headerTriggerRate = smartRefreshLayout.i1
            // With spinner 50 and a trigger of 100, percent is 0.5. It exceeds 1 once the pull
            // passes the trigger, and max keeps it at 0 or above.
            val percent = (max * 1.0f) / (if (headerTriggerRate < 10.0f) headerTriggerRate * headerHeight else headerTriggerRate)
            if (smartRefreshLayout.n(smartRefreshLayout.B) || (smartRefreshLayout.r1 == RefreshState.RefreshFinish && !isDragging)) {
                // The header is only moved, resized and told of the move when the spinner value
                // actually changed.
                if (oldSpinner != smartRefreshLayout.b) {
                    if (smartRefreshLayout.l1.getSpinnerStyle() == translateStyle) {
                        smartRefreshLayout.l1.getView().setTranslationY(smartRefreshLayout.b.toFloat())
                        if (smartRefreshLayout.u1 != 0 && smartRefreshLayout.o1 != null && !smartRefreshLayout.o(
                                smartRefreshLayout.L,
                                smartRefreshLayout.l1
                            )
                        ) {
                            smartRefreshLayout.invalidate()
                        }
                    } else if (smartRefreshLayout.l1.getSpinnerStyle().c) {
                        val view = smartRefreshLayout.l1.getView()
                        val layoutParams = view.layoutParams
                        val marginLayoutParams =
                            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else SmartRefreshLayout.E1
                        // The header's height is the spinner minus its vertical margins, never
                        // below 0. For spinner 120, top margin 10 and bottom margin 5, the height
                        // is 105.
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(view.measuredWidth, 1073741824),
                            View.MeasureSpec.makeMeasureSpec(
                                Math.max(
                                    (smartRefreshLayout.b - marginLayoutParams.bottomMargin) - marginLayoutParams.topMargin, 0
                                ), 1073741824
                            )
                        )
                        val left = marginLayoutParams.leftMargin
                        val top =
                            marginLayoutParams.topMargin + smartRefreshLayout.e1
                        view.layout(
                            left,
                            top,
                            view.measuredWidth + left,
                            view.measuredHeight + top
                        )
                    }
                    smartRefreshLayout.l1.f(isDragging, percent, max, headerHeight, maxDragHeight)
                }
                if (isDragging && (smartRefreshLayout.l1 as SimpleComponent).h()) {
                    val offsetX = smartRefreshLayout.j.toInt()
                    val width = smartRefreshLayout.width
                    // A width of 0 is replaced by 1 so the horizontal percent never divides by
                    // zero.
                    val percentX = smartRefreshLayout.j / (if (width == 0) 1 else width)
                    (smartRefreshLayout.l1 as SimpleComponent).i(percentX, offsetX, width)
                }
            }
        }
        if ((spinner <= 0 || oldSpinner < 0) && smartRefreshLayout.m1 != null) {
            // The footer offset is the pull as a positive number: spinner -80 gives 80, and any
            // positive spinner gives 0.
            val footerOffset = -Math.min(spinner, 0)
            val footerHeight = smartRefreshLayout.c1
            val footerMaxRate = smartRefreshLayout.h1
            val maxDragHeight = (if (footerMaxRate < 10.0f) footerMaxRate * footerHeight else footerMaxRate).toInt()
            val footerTriggerRate = smartRefreshLayout.j1
            val percent = (footerOffset * 1.0f) / (if (footerTriggerRate < 10.0f) footerTriggerRate * footerHeight else footerTriggerRate)
            if (smartRefreshLayout.n(smartRefreshLayout.C) || (smartRefreshLayout.r1 == RefreshState.LoadFinish && !isDragging)) {
                if (oldSpinner != smartRefreshLayout.b) {
                    if (smartRefreshLayout.m1.getSpinnerStyle() == translateStyle) {
                        smartRefreshLayout.m1.getView().setTranslationY(smartRefreshLayout.b.toFloat())
                        if (smartRefreshLayout.v1 != 0 && smartRefreshLayout.o1 != null && !smartRefreshLayout.o(
                                smartRefreshLayout.M,
                                smartRefreshLayout.m1
                            )
                        ) {
                            smartRefreshLayout.invalidate()
                        }
                    } else if (smartRefreshLayout.m1.getSpinnerStyle().c) {
                        val view2 = smartRefreshLayout.m1.getView()
                        val layoutParams2 = view2.layoutParams
                        val marginLayoutParams2 =
                            if (layoutParams2 is ViewGroup.MarginLayoutParams) layoutParams2 else SmartRefreshLayout.E1
                        view2.measure(
                            View.MeasureSpec.makeMeasureSpec(view2.measuredWidth, 1073741824),
                            View.MeasureSpec.makeMeasureSpec(
                                Math.max(
                                    (-smartRefreshLayout.b - marginLayoutParams2.bottomMargin) - marginLayoutParams2.topMargin, 0
                                ), 1073741824
                            )
                        )
                        val left = marginLayoutParams2.leftMargin
                        // The footer is anchored to the layout's bottom edge less f1, and it grows
                        // upward as its measured height increases.
                        val bottom =
                            smartRefreshLayout.measuredHeight + marginLayoutParams2.topMargin - smartRefreshLayout.f1
                        view2.layout(
                            left,
                            bottom - view2.measuredHeight,
                            view2.measuredWidth + left,
                            bottom
                        )
                    }
                    (smartRefreshLayout.m1 as SimpleComponent).f(isDragging, percent, footerOffset, footerHeight, maxDragHeight)
                }
                if (isDragging && (smartRefreshLayout.m1 as SimpleComponent).h()) {
                    val offsetX = smartRefreshLayout.j.toInt()
                    val width = smartRefreshLayout.width
                    val percentX = smartRefreshLayout.j / (if (width == 0) 1 else width)
                    (smartRefreshLayout.m1 as SimpleComponent).i(percentX, offsetX, width)
                }
            }
        }
    }

    fun setPullOffset(
        kickoff: SimpleComponent,
        bottomOffset: Int
    ) {
        val smartRefreshLayout = target as SmartRefreshLayout
        // The Paint is made lazily, only for a non-zero offset. An offset of 0 leaves any existing
        // Paint in place.
        if (smartRefreshLayout.o1 == null && bottomOffset != 0) {
            smartRefreshLayout.o1 = Paint()
        }
        // A component that is neither the header nor the footer changes nothing.
        if (kickoff == smartRefreshLayout.l1) {
            smartRefreshLayout.u1 = bottomOffset
        } else if (kickoff == smartRefreshLayout.m1) {
            smartRefreshLayout.v1 = bottomOffset
        }
    }

    /**
     * The branches follow RefreshState.ordinal, so reordering the enum constants changes which
     * branch runs. Ordinal 8 and anything above 12 go straight to q(state). A state that isn't
     * allowed right now is kept through setViceState instead of being applied.
     */
    fun changeRefreshState(state: RefreshState) {
        val smartRefreshLayout = target as SmartRefreshLayout
        when (state.ordinal) {
            0 -> {
                val currentState = smartRefreshLayout.r1
                // None is applied directly only when the spinner is already at 0. Otherwise the
                // spinner is animated back to 0, and this call doesn't apply None.
                if (currentState != RefreshState.None && smartRefreshLayout.b == 0) {
                    smartRefreshLayout.q(RefreshState.None)
                } else if (smartRefreshLayout.b != 0) {
                    animateSpinner(0)
                }
            }

            1 -> {
                val currentState = smartRefreshLayout.r1
                if (!currentState.isOpening && smartRefreshLayout.n(smartRefreshLayout.B)) {
                    smartRefreshLayout.q(RefreshState.PullDownToRefresh)
                } else {
                    smartRefreshLayout.setViceState(RefreshState.PullDownToRefresh)
                }
            }

            2 -> {
                val currentState = smartRefreshLayout.r1
                // Load states are refused while the state is opening or finishing, or while O0, N
                // and P0 are all true. A refused state goes to setViceState.
                if (smartRefreshLayout.n(smartRefreshLayout.C) && !currentState.isOpening && !currentState.isFinishing && (!smartRefreshLayout.O0 || !smartRefreshLayout.N || !smartRefreshLayout.P0)) {
                    smartRefreshLayout.q(RefreshState.PullUpToLoad)
                } else {
                    smartRefreshLayout.setViceState(RefreshState.PullUpToLoad)
                }
            }

            3 -> {
                val currentState = smartRefreshLayout.r1
                if (!currentState.isOpening && smartRefreshLayout.n(smartRefreshLayout.B)) {
                    smartRefreshLayout.q(RefreshState.PullDownCanceled)
                    // A cancel is applied and then at once followed by None, so the canceled state
                    // never stays current.
                    changeRefreshState(RefreshState.None)
                } else {
                    smartRefreshLayout.setViceState(RefreshState.PullDownCanceled)
                }
            }

            4 -> {
                val currentState = smartRefreshLayout.r1
                if (smartRefreshLayout.n(smartRefreshLayout.C) && !currentState.isOpening && (!smartRefreshLayout.O0 || !smartRefreshLayout.N || !smartRefreshLayout.P0)) {
                    smartRefreshLayout.q(RefreshState.PullUpCanceled)
                    changeRefreshState(RefreshState.None)
                } else {
                    smartRefreshLayout.setViceState(RefreshState.PullUpCanceled)
                }
            }

            5 -> {
                val currentState = smartRefreshLayout.r1
                if (!currentState.isOpening && smartRefreshLayout.n(smartRefreshLayout.B)) {
                    smartRefreshLayout.q(RefreshState.ReleaseToRefresh)
                } else {
                    smartRefreshLayout.setViceState(RefreshState.ReleaseToRefresh)
                }
            }

            6 -> {
                val currentState = smartRefreshLayout.r1
                if (smartRefreshLayout.n(smartRefreshLayout.C) && !currentState.isOpening && !currentState.isFinishing && (!smartRefreshLayout.O0 || !smartRefreshLayout.N || !smartRefreshLayout.P0)) {
                    smartRefreshLayout.q(RefreshState.ReleaseToLoad)
                } else {
                    smartRefreshLayout.setViceState(RefreshState.ReleaseToLoad)
                }
            }

            7 -> {
                val currentState = smartRefreshLayout.r1
                if (!currentState.isOpening && smartRefreshLayout.n(smartRefreshLayout.B)) {
                    smartRefreshLayout.q(RefreshState.ReleaseToTwoLevel)
                } else {
                    smartRefreshLayout.setViceState(RefreshState.ReleaseToTwoLevel)
                }
            }

            9 -> {
                val currentState = smartRefreshLayout.r1
                if (!currentState.isOpening && smartRefreshLayout.n(smartRefreshLayout.B)) {
                    smartRefreshLayout.q(RefreshState.RefreshReleased)
                } else {
                    smartRefreshLayout.setViceState(RefreshState.RefreshReleased)
                }
            }

            10 -> {
                val currentState = smartRefreshLayout.r1
                if (!currentState.isOpening && smartRefreshLayout.n(smartRefreshLayout.C)) {
                    smartRefreshLayout.q(RefreshState.LoadReleased)
                } else {
                    smartRefreshLayout.setViceState(RefreshState.LoadReleased)
                }
            }

            11 -> smartRefreshLayout.setStateRefreshing(true)
            12 -> smartRefreshLayout.setStateLoading(true)
            else -> smartRefreshLayout.q(state)
        }
    }

