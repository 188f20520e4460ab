// Parts of AppUtils.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of AppUtils.kt where it stood.

// from line 150:
    }

    @JvmStatic
    fun resolveFuture(listener: i_2): k_2 {
        val t = CallbackToFutureAdapter.Completer<Any?>()
        val cartSum = l_2()
        // The fields are linked before listener.l runs, so the listener receives t fully wired.
        // t.a defaults to the listener class and is replaced only by a non-null return.
        t.c = cartSum
        val cartSum2 = k_2(t)
        t.setException = cartSum2
        t.set = listener.javaClass

        try {
            val updatedListener: Any? = listener.l(t)
            if (updatedListener != null) {
                t.set = updatedListener
            }
        } catch (e: Exception) {
            // An exception from the listener is passed to cartSum2 instead of being thrown. The
            // caller always gets cartSum2 back.
            cartSum2.b.k(e)
        }

        return cartSum2
