// Parts of DispatchRunnable.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of DispatchRunnable.kt where it stood.

// from line 376:
            }
            27 -> {
                (target as DefaultTimeBar).e(false)
            }
            28 -> {
                (target as PlayerControlView).m()
            }
            else -> {
                (target as ConstraintTrackingWorker).apply {
                    if (d.a !is androidx.work.impl.utils.futures.a_2) {
                        val className =
                            inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                        androidx.work.q_2.a()

                        // Each early exit completes d with the same o_2 value and starts no
                        // delegate.
                        if (className.isNullOrEmpty()) {
                            d.j(androidx.work.o_2.a())
                            return
                        }

                        e = workerFactory.a(
                            applicationContext,
                            className,
                            a
                        )

                        if (e == null) {
                            d.j(androidx.work.o_2.a())
                            return
                        }

                        val manager = androidx.work.impl.r_2.M(applicationContext)
                        val workSpec = manager.g.w().j(id.toString())
                        if (workSpec == null) {
                            d.j(androidx.work.o_2.a())
                            return
                        }
                        val constraintsTracker =
                            r7.a_2(manager.o, this)
                        constraintsTracker.u(listOf(workSpec))
                        // The delegate starts only when the tracker reports constraints met for
                        // this id. Otherwise d completes with m(0).
                        if (constraintsTracker.b(id.toString())) {
                            try {
                                val delegateFuture = e!!.startWork()
                                // The delegate's future is observed through TaskRunnable 15 on the
                                // background executor, not on the calling thread.
                                delegateFuture.c(TaskRunnable(15, this, delegateFuture), backgroundExecutor)
                            } catch (throwable: Throwable) {
                                // c is read under the lock on b, so the throw path picks between
                                // m(0) and the o_2 value consistently with other users of that
                                // lock.
                                synchronized(b) {
                                    if (c) {
                                        d.j(androidx.work.m(0))
                                    } else {
                                        d.j(androidx.work.o_2.a())
                                    }
                                }
                            }
                        } else {
                            d.j(androidx.work.m(0))
                        }
                    }
                }
