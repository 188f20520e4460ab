// Parts of d_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of d_2.kt where it stood.

// from line 49:
            }
            1->{
                val owner = target as q_2
                // The check and both calls run under c, so d and f cannot change between them; e
                // is cleared whatever the outcome.
                synchronized(owner.c) {
                    owner.e = false
                    if (owner.d == 0 && !owner.f) {
                        owner.b.invoke()
                        owner.a()
                    }
                    Unit
                }
            }
            2->{
                ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            }
            3->{
                val receiverHolder = target as androidx.media3.exoplayer.b_2
                val context = receiverHolder.c as Context
                context.unregisterReceiver(receiverHolder.d as androidx.media3.exoplayer.a_2)
            }
            4->{
                val player = target as ExoPlayer;
                val audioSessionId = x1.c_2.k(player.f).generateAudioSessionId()
                val holder = player.L;
                holder.e = audioSessionId
                val handler = holder.a as u_2;
                handler.c(TaskDispatcher(4, holder, audioSessionId))
            }
            5->{
                RemoteCoroutineWorker.a(target as RemoteCoroutineWorker)
            }
            6->{
                val tracker = target as ForegroundTracker;
                // Stays foreground only if not paused; this never sets it back to true.
                tracker.foreground = tracker.foreground && !tracker.paused;
            }
            7->{
                ActivityHandler.b(target as ActivityHandler)
            }
            8->{
                val lottie = target as com.airbnb.lottie.v_2;
                val semaphore=lottie.Z;
                val compositionLayer=lottie.p;
                // Does nothing while p is null.
                if(compositionLayer!=null){
                    try{
                        // r(...) and the post below run only while Z is held.
                        semaphore.acquire();
                        compositionLayer.r(lottie.b.a());
                        if(com.airbnb.lottie.v_2.I0&&lottie.X){
                            // The handler and F0 are created on first need and then reused.
                            if (lottie.k0 == null) {
                                lottie.k0 = Handler(Looper.getMainLooper());
                                lottie.F0 = androidx.camera.camera2.internal.compat.r_2(lottie, 14);
                            }
                            lottie.k0.post(lottie.F0);
                        }
                    }catch (e:InterruptedException){

                    }finally {
                        semaphore.release();
                    }
                }
            }
            9->{
                (target as com.airbnb.lottie.b0_2).c();

// from line 191:
            }
            23->{
                val tracker=target as ForegroundTracker
                // Acts only if still paused when this fires; foreground is cleared before
                // listeners are told, so repeat calls do nothing.
                if (tracker.foreground && tracker.paused) {
                    tracker.foreground = false
                    // A CopyOnWriteArrayList iterator walks a snapshot, so listeners added or
                    // removed during the loop do not disturb it.
                    val iterator = (tracker.listeners as CopyOnWriteArrayList<BackgroundListener>).iterator()
                    while (true) {
                        if (!iterator.hasNext()) break
                        // An Exception from one listener does not stop the rest.
                        try {
                            iterator.next().onBackground()
                        } catch(exception:Exception) {
                            exception.toString()
                        }
                    }
                }
            }
            24->{
                // Skipped when b8.a_2.b reports the class; a throw goes to b8.a_2.a instead of
                // escaping.
                if(!b8.a_2.b(f7.g_2::class.java)){
                    try {
                        f7.g_2.d(target as FlushReason)
                    }catch (t:Throwable){
                        b8.a_2.a(f7.g_2::class.java, t)
                    }
                }
            }
            25->{
                if(!b8.a_2.b(h7.g_2::class.java)){
                    try {
                        (target as h7.g_2).b()
                    }catch (t:Throwable){
                        b8.a_2.a(h7.g_2::class.java, t)
                    }
                }
            }
            26->{
                val owner=target as io.grpc.internal.i_2;
                val delegate=owner.d;
                if(delegate!=null){
                    if(delegate.H()){
                        delegate.A();
                    }
                }
                // c is cleared whether or not d was present.
                owner.c=null;

// from line 266:
            28->{
                val uucLoadingView = target as UucLoadingView
                // Loops until animating is false and sleeps 200 ms per frame, so it must not run
                // on the main thread.
                var colorIndex = 0
                uucLoadingView.frameIndex = colorIndex
                while(uucLoadingView.animating) {
                    val i=uucLoadingView.frameIndex++;
                    // The index wraps over the palette, e.g. with 4 colours frames 0..5 give 0, 1,
                    // 2, 3, 0, 1.
                    colorIndex = i % UucLoadingView.colorPalette.size;
                    uucLoadingView.post(j0_2(uucLoadingView,colorIndex));
                    SystemClock.sleep(200);/*200ms*/
                }
            }
            else->{
                // Every kind not listed above lands here, so the target must be a w7.w_2.
                val task=target as w7.w_2
                val result=w7.x_2.b(task.b);
                task.a.f(result);
            }
