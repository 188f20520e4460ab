// Parts of r_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of r_2.kt where it stood.

// from line 62:
            0 -> (b as s).b.onCameraAccessPrioritiesChanged()
            /**
             * Under session.u's lock, w is cleared and any pending v is taken; v is set to null
             * before it is passed to f, so a later run of this arm won't pass the same value again
             * unless v is set anew.
             */
            1 -> {
                val session = b as q0_2
                synchronized(session.u) {
                    session.w = null
                    val pending: b1_2? = session.v
                    if (pending != null) {
                        session.v = null
                        session.f(pending)
                    }
                }
            }
            2 -> (b as k1_2).p()
            3 -> (b as c0_2).a()
            4 -> (b as d0).a()

// from line 80:
            6 -> {
                // Loads the emoji font and hands the resulting metadata to the loader callback.
                val fontRequestEmojiCompatConfig = b as q_2
                // With no loader callback h, the font is never fetched and nothing is reported;
                // this check and the later reads of h all use lock d.
                synchronized(fontRequestEmojiCompatConfig.d) {
                    if (fontRequestEmojiCompatConfig.h == null) {
                        return
                    }
                }
                // Any throwable from fetching, building the typeface or reading the metadata
                // reaches the catch below, which passes it to h's n; both paths end with b().
                try {
                    val result = fontRequestEmojiCompatConfig.c()
                    val resultCode = result.resultCode
                    if (resultCode == 2) {
                        synchronized(fontRequestEmojiCompatConfig.d) {}
                    }
                    // Every non-zero code, 2 included, throws here and so is reported to n; for
                    // example, code 1 gives the message ending in "(1)".
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Both the typeface and the mmapped font file must exist; the two trace
                    // sections close in finally blocks, inner first, so they stay balanced even
                    // when reading fails.
                    val model: t1_2 = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface: Typeface? = TypefaceFactory.impl.createFromFontInfo(
                            fontRequestEmojiCompatConfig.a,
                            arrayOf(result),
                            0
                        )
                        val buffer: MappedByteBuffer? = FontFileUtils.mmap(fontRequestEmojiCompatConfig.a, result.uri)
                        if (buffer == null || typeface == null) throw RuntimeException("Unable to open file.")
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            t1_2(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // h is read again under d rather than reused from the first check; if it is
                    // now null, the built model reaches no one.
                    synchronized(fontRequestEmojiCompatConfig.d) {
                        val loaderCallback = fontRequestEmojiCompatConfig.h
                        if (loaderCallback != null) {
                            loaderCallback.o(model)
                        }
                    }
                    // A throw from o(model) also lands in the catch, so the same callback can then
                    // get n as well.
                    fontRequestEmojiCompatConfig.b()
                } catch (e: Throwable) {
                    synchronized(fontRequestEmojiCompatConfig.d) {
                        val loaderCallback = fontRequestEmojiCompatConfig.h
                        if (loaderCallback != null) {
                            loaderCallback.n(e)
                        }
                    }
                    fontRequestEmojiCompatConfig.b()
                }
            }
            7 -> {
                val exoPlayerImpl = b as androidx.media3.exoplayer.a_2
                if (exoPlayerImpl.c.b) exoPlayerImpl.a.a.l0(3, false)
            }
            8 -> {
                val worker = b as CoroutineWorker
                if (worker.b.a is androidx.work.impl.utils.futures.a_2) worker.a.cancel(null)
            }
            9 -> (b as CarouselLayoutManager).C()
            10 -> (b as x0_2).a()
            11 -> (b as Dispatcher2).cancelPending()
            12 -> com.alibabacloud.rum.android.sdk.z0.e_2.a(b as SpanExporter)

// from line 158:
            15 -> (b as CaptureANRService).i()
            16 -> CaptureNativeCrashService.j(b as CaptureNativeCrashService)
            17 -> {
                val joinButton = b as com.facebook.login.widget.j_2
                // Nothing runs while CrashShieldHandler reports the class as protected; a
                // throwable from a() is handed to protect for this class and is not rethrown.
                if (!CrashShieldHandler.isProtected(com.facebook.login.widget.j_2::class.java)) {
                    try {
                        joinButton.a()
                    } catch (th: Throwable) {
                        CrashShieldHandler.protect(com.facebook.login.widget.j_2::class.java, th)
                    }
                }
            }
            18 -> (b as AnimatorHolder).setActive(true)
