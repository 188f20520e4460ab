// Parts of AnimatorDispatcher.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of AnimatorDispatcher.kt where it stood.

// from line 60:
            0 -> {
                // A zero-duration end is ignored here, while a null animation is still handled as
                // a real end.
                if (animation == null || animation.duration != 0L) {
                    val smartLayout = target as SmartRefreshLayout
                    smartLayout.B1 = null
                    val voiceStyle = smartLayout.b == 0 &&
                            smartLayout.r1 != RefreshState.None &&
                            !smartLayout.r1.isOpening &&
                            !smartLayout.r1.isDragging
                    if (voiceStyle) {
                        smartLayout.q(RefreshState.None)
                    } else if (smartLayout.r1 != smartLayout.s1) {
                        smartLayout.setViceState(smartLayout.r1)
                    }
                }
            }

            1 -> {
                if (animation == null || animation.duration != 0L) {
                    val svcEngine = target as RefreshLoadHolder
                    val voiceStyle = svcEngine.target as RefreshHolder
                    voiceStyle.layout.x1 = false
                    if (voiceStyle.pending) {
                        voiceStyle.layout.t(true)
                    }
                    if ((svcEngine.target as RefreshHolder).layout.r1 == RefreshState.LoadFinish) {
                        (svcEngine.target as RefreshHolder).layout.q(RefreshState.None)
                    }
                }
            }

            2 -> {
                if (animation == null || animation.duration != 0L) {
                    val svcEngine = target as RefreshStateHolder
                    svcEngine.layout.B1 = null
                    if (svcEngine.layout.l1 == null) {
                        svcEngine.layout.q1.z(RefreshState.None)
                    } else {
                        if (svcEngine.layout.r1 != RefreshState.ReleaseToRefresh) {
                            svcEngine.layout.q1.z(RefreshState.ReleaseToRefresh)
                        }
                        svcEngine.layout.setStateRefreshing(true)
                    }
                }
            }



// from line 213:
            21 -> {
                val behavior =
                    target as HideBottomViewOnScrollBehavior<*>
                behavior.i = null
            }

            22 -> {
                val behavior =
                    target as ExpandableTransformationBehavior
                behavior.b = null
            }

            23 -> (target as BottomSheetBehavior<*>).run {
                this.N(BottomSheetBehavior.STATE_HIDDEN)
                if (this.M0 != null && this.M0!!.get() != null) (this.M0!!.get() as View).requestLayout();
            }

