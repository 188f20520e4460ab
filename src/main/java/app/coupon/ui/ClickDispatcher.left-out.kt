// Parts of ClickDispatcher.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of ClickDispatcher.kt where it stood.

// from line 76:
            2 -> {
                val t = target as j_2
                // After one failure CrashShieldHandler marks the class, and every later click on this
                // action skips t.a(). The throwable is recorded instead of reaching the click
                // caller.
                if (!CrashShieldHandler.isProtected(j_2::class.java)) {
                    try {
                        t.a()
                    } catch (th: Throwable) {
                        CrashShieldHandler.protect(j_2::class.java, th)
                    }
                }
            }

            3 -> {
                val t = target as x_2

                val cropAspectRatio = t.g()
                val resetAspectRatio = cropAspectRatio.h0()
                t.A.setEnabled(resetAspectRatio)
                t.y.toggle()
                // n toggles between 0 and 1, and any value other than 1 becomes 1.
                t.n = if (t.n != 1) 1 else 0
                t.k(t.y)
                t.j()
            }

            4 -> {
                KusCsatConfirmationBottomSheet.g(target as KusCsatConfirmationBottomSheet, view)
            }

            5 -> {
                KusCsatResponseBottomSheet.g(target as KusCsatResponseBottomSheet, view)
            }

            6 -> {
                KusChatDeletedItemViewHolder.a(
                    target as KusOpenNewConversationClickListener,
                    view
                )
            }

            7 -> {
                KusMLLBottomSheet.j(target as KusMLLBottomSheet, view)
            }

            8 -> {
                KusLargeImageViewerFragment.g(target as KusLargeImageViewerFragment, view)
            }


// from line 138:
            }

            12 -> {
                val t = target as ScrollToTopView
                val scrollTarget = t.scrollTarget
                if (scrollTarget is NestedScrollView) {
                    // Scrolling by the negated offsets returns to the origin. For example, scrollY
                    // 450 becomes a scroll of -450.
                    scrollTarget.p(0 - scrollTarget.scrollX, 0 - scrollTarget.scrollY, false)
                } else if (scrollTarget is RecyclerView) {
                    val itemCount = scrollTarget.adapter?.itemCount ?: 0
                    // It jumps to position 3 before the posted runnable runs, so a long list does
                    // not scroll through every item. With 10 items it lands on 3, and with 3 items
                    // on the last one, 2.
                    scrollTarget.scrollToPosition(if (3 >= itemCount) itemCount - 1 else 3)
                    scrollTarget.post(r_2(scrollTarget, 28))
                    // The offset and visibility reset only in the RecyclerView branch; the
                    // NestedScrollView path leaves them unchanged.
                    t.scrollOffset = 0
                    t.updateVisibility(0)
                }
