// Parts of a2_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of a2_2.kt where it stood.

// from line 38:
            0 -> {
                val workerTask = targetObj as d2_2
                val taskId = payloadObj as CallbackToFutureAdapter.Completer<Any?>
                val control = workerTask.a_4
                (control.b.b as HashSet<Any?>).remove(workerTask.t)
                workerTask.s_2 = isFlagSet
                // When d is false, no callback is registered and the caller's future fails at
                // once.
                if (workerTask.d) {
                    val updateId = workerTask.a_4.x()
                    val callback = b2_2(workerTask, updateId, taskId)
                    workerTask.t = callback
                    workerTask.a_4.m(callback)
                } else {
                    taskId.setException(OperationCanceledException("Camera is not active."))
                }
                return
            }
            1 -> {
                (targetObj as r2_2).a(payloadObj as CallbackToFutureAdapter.Completer<Any?>, isFlagSet)
                return
            }
