// Parts of LayoutChangeListener.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of LayoutChangeListener.kt where it stood.

// from line 63:
            }

            3 -> {
                LokiSticky.handleLayoutChange(target as LokiSticky, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }

            4 -> {
                val player = target as PlayerControlView
                // Only a size change repositions the popup; a move at the same size is ignored.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    val popup = player.k
                    if (popup.isShowing) {
                        player.o()
                        val xOffset = player.width - popup.width
                        val margin = player.l
                        // Offsets are from the anchor's bottom-left and -1 keeps the current size.
                        // With player 1080 wide, popup 400x200 and margin 16, x = 664 and y =
                        // -216.
                        popup.update(v, xOffset - margin, -popup.height - margin, -1, -1)
                    }
                }
            }

            5 -> {
                val animator = target as OverflowAnimator
                val container = animator.container
                // Padding is excluded so the fit test uses only the space children can occupy.
                val availableWidth = container.width - container.paddingLeft - container.paddingRight
                val availableHeight = container.height - container.paddingBottom - container.paddingTop
                val centerControls = animator.centerControls
                val centerWidth = OverflowAnimator.widthWithMargins(centerControls)
                val centerHorizontalPadding =
                    if (centerControls != null) centerControls.paddingLeft + centerControls.paddingRight else 0
                val centerContentWidth = centerWidth - centerHorizontalPadding
                var centerHeight: Int
                if (centerControls == null) {
                    centerHeight = 0
                } else {
                    centerHeight = centerControls.height
                    val layoutParams = centerControls.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        centerHeight += layoutParams.topMargin + layoutParams.bottomMargin
                    }
                }
                val centerVerticalPadding =
                    if (centerControls != null) centerControls.paddingTop + centerControls.paddingBottom else 0
                val centerContentHeight = centerHeight - centerVerticalPadding
                val timeWidth = OverflowAnimator.widthWithMargins(animator.timeView)
                // Fits if wide enough for the centre content or for the overflow button plus time
                // view side by side. For example, 300 vs 120 + 150 gives 300.
                val minWidth = maxOf(centerContentWidth, OverflowAnimator.widthWithMargins(animator.overflowButton) + timeWidth)
                val bottomBar = animator.bottomBar
                var bottomBarHeight: Int
                if (bottomBar == null) {
                    bottomBarHeight = 0
                } else {
                    bottomBarHeight = bottomBar.height
                    val layoutParams = bottomBar.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        bottomBarHeight += layoutParams.topMargin + layoutParams.bottomMargin
                    }
                }
                // Minimal mode when the controls no longer fit the available space
                val minimalMode = !(availableWidth > minWidth && availableHeight > bottomBarHeight * 2 + centerContentHeight)
                // A relayout is posted only on a mode transition, not on every layout pass.
                if (animator.isMinimalMode != minimalMode) {
                    animator.isMinimalMode = minimalMode
                    v.post(LayoutUpdateRunnable(animator, 1))
                }
                val widthChanged = right - left != oldRight - oldLeft
                // This reads the mode just updated, so width-change work is posted only while in
                // full mode.
                if (!animator.isMinimalMode && widthChanged) {
                    v.post(LayoutUpdateRunnable(animator, 2))
                }
