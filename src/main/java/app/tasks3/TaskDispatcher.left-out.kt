// Parts of TaskDispatcher.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of TaskDispatcher.kt where it stood.

// from line 42:
            0 -> {
                val listener = payload as ConfirmClickListener
                val future = extra as ResultFuture<*>?
                synchronized(listener) {
                    // While results is null, futures wait in pending. Once results exist, the
                    // future's value is read here, inside the listener lock, and a null future
                    // fails on !!.
                    val results = listener.results
                    if (results == null) {
                        listener.pending.add(future)
                    } else {
                        results.add(future!!.get())
                    }
                }
            }

// from line 60:
                (extra as r1).b()
            }
            2 -> {
                val record = payload as SessionRecord
                val store = record.store as Store
                store.save(record.key as String?, extra as List<*>?)
            }
            3 -> {
                val router = payload as EventRouter
                val event = extra as EventPayload
                router.route(event.name, event.value)
            }
            4 -> {
                val control = payload as r_2
                val oldV = control.d
                // The new value is stored before the comparison. The previous value must be
                // non-null, and the players are only told when the value really changed.
                control.d = extra
                if (oldV!! != extra) {
                    val tileOwn = control.b as x_2
                    val idx = extra as Int
                    // Forward the new value to both renderer types and notify the listeners
                    val player = tileOwn.a
                    player.o0()
                    player.a0(1, 10, idx)
                    player.a0(2, 10, idx)
                    player.n.e(21, w_2(idx, 1))
                }
            }
            5 -> {
                val state = payload as NetworkStateCallback
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                val receiver = h_2(state, 4)
                (extra as Context).registerReceiver(receiver, filter)
            }
            6 -> {
                val callback = (payload as h_2).b as NetworkStateCallback
                val context = extra as Context
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // Maps the active network to a network type code
                val type = run {
                    // Code 0 means connectivity could not be read, either because there is no
                    // ConnectivityManager or because access threw SecurityException.
                    if (connectivityManager == null) {
                        return@run 0
                    }
                    val activeNetworkInfo: NetworkInfo? = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    // Code 1 means there is no active network or it is not connected.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        return@run 1
                    }
                    // type and subtype are the platform's ConnectivityManager type and
                    // TelephonyManager network-type constants. Unlisted mobile subtypes give 6,
                    // and unlisted types give 8.
                    when (activeNetworkInfo.type) {
                        1 -> 2
                        6 -> 5
                        9 -> 7
                        0, 4, 5 -> when (activeNetworkInfo.subtype) {
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            // Subtype 20 gives 9 only from SDK 29; older versions report 0.
                            20 -> if (Util2.SDK_INT >= 29) 9 else 0
                            else -> 6
                        }
                        else -> 8
                    }
                }
                // From SDK 31, code 5 goes to JumpUrlResolver instead of straight to the callback.
                if (Util2.SDK_INT >= 31 && type == 5) {
                    JumpUrlResolver.resolve(context, callback)
                } else {
                    callback.onNetworkType(type)
                }
            }
            7 -> {
                val list = payload as List<ListenerEntry>
                val host = extra as ListenerHost
                for (entry in list) {
                    // currentValue is read again for every entry and stored before that entry
                    // dispatches.
                    val v = host.currentValue
                    entry.value = v
                    entry.dispatch(entry.key, v)
                }
