// Parts of ClickDispatcher.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of ClickDispatcher.kt where it stood.

// from line 102:
            // Passes the negation of d1, so each click flips that state.
            15 -> (target as PlayerControlView).i(!(target as PlayerControlView).d1)
            16 -> run {
                val ct = (target as g_2).c
                val player = ct.b1
                // The player must be non-null and pass h(29) before its parameters are read.
                // Otherwise nothing changes and ct.k stays open.
                if (player != null && (player as a3.d_2).h(29)) {
                    // New parameters start from the player's current ones, so only the fields set
                    // on the builder change.
                    val parameters = (ct.b1 as ExoPlayer).trackSelectionParameters
                    val currentPlayer = ct.b1
                    val builder = p2.h_2(parameters)
                    builder.a(1)
                    builder.d(1)
                    (currentPlayer as ExoPlayer).setTrackSelectionParameters(p2.i_2(builder))
                    // The label in slot 1 of ct.f.b is updated only after g0 has applied the new
                    // parameters.
                    ct.f.b[1] = ct.resources.getString(R.string.exo_track_selection_auto)
                    ct.k.dismiss()
                }
            }
            17 -> run {
                val holder = target as l_2
                // Position 0 opens popup.g and position 1 opens popup.i, both against the same
                // anchor. Any other position dismisses popup.k, including RecyclerView.NO_POSITION
                // (-1) for an unbound holder.
                val pos = holder.bindingAdapterPosition
                val popup = holder.d
                val anchor = popup.z
                if (pos == 0) {
                    popup.d(popup.g, anchor)
                } else if (pos == 1) {
                    popup.d(popup.i, anchor)
                } else {
                    popup.k.dismiss()
                }
            }
            18 -> run {
                val ct = (target as o_2).c
                val player = ct.b1
                // Same guard as kind 16. The settings written to the builder differ.
                if (player != null && (player as a3.d_2).h(29)) {
                    val parameters = (ct.b1 as ExoPlayer).trackSelectionParameters
                    val currentPlayer = ct.b1
                    val builder = p2.h_2(parameters)
                    builder.a(3)
                    builder.r = -3
                    builder.c(*arrayOf<String>())
                    builder.q = false
                    (currentPlayer as ExoPlayer).setTrackSelectionParameters(p2.i_2(builder))
                    ct.k.dismiss()
                }
            }
            19 -> run {
                val animator = target as w_2
                animator.m()
                // m() runs for every view. Only the two overflow ids also start an animator.
                if (v.id == androidx.media3.ui.R.id.exo_overflow_show) {
                    animator.q.start()
                } else if (v.id == androidx.media3.ui.R.id.exo_overflow_hide) {
                    animator.r.start()
                }
            }
            20 -> run {
                val button = target as FacebookButtonBase
                // When b8.a_2.b returns true for the class, the click is dropped entirely.
                // Anything thrown below is passed to b8.a_2.a instead of propagating.
                if (!b8.a_2.b(FacebookButtonBase::class.java)) {
                    try {
                        val context = button.context
                        if (!b8.a_2.b(button)) {
                            try {
                                // Logging failures are caught on their own, so the listeners below
                                // still run.
                                val logger = f7.i_2(context, null as String?)
                                val name = button.b
                                if (e7.f0_2.b()) {
                                    logger.g(null, name)
                                }
                            } catch (th: Throwable) {
                                b8.a_2.a(button, th)
                            }
                        }
                        // d takes precedence. c runs only when d is null, so at most one listener
                        // fires.
                        val internalListener = button.d
                        if (internalListener != null) {
                            internalListener.onClick(v)
                        } else {
                            val externalListener = button.c
                            if (externalListener != null) {
                                externalListener.onClick(v)
                            }
                        }
                    } catch (th2: Throwable) {
                        b8.a_2.a(FacebookButtonBase::class.java, th2)
                    }
                }
            }
