// Parts of h_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of h_2.kt where it stood.

// from line 42:
            2 -> ((b as OrderPreviewVpaInputArea).binding as CompOrderPreviewVpaInputAreaBinding).tilVpa.setErrorText("")
            3 -> (b as DeliveryInfoProvider).textView?.setTextColor(Color.BLACK)
            4 -> (b as GoodsIdSearchActivity).onSearchTextChanged()
            5 -> {
                val activity = b as SearchActivity
                val pending = activity.searchTask
                if (pending != null) {
                    // The earlier task may still be waiting, so it is removed before a new one is
                    // posted.
                    HandlerHolder.handler.removeCallbacks(pending)
                }
                // Debounce: only the last change within 300 ms is handled
                val task = DispatchTask(21, activity, s)
                // The task is kept on the activity so the next change can cancel it.
                activity.searchTask = task
                HandlerHolder.handler.postDelayed(task, 300L)
            }
