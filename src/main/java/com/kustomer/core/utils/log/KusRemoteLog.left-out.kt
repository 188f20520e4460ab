// Parts of KusRemoteLog.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of KusRemoteLog.kt where it stood.

// from line 38:
        val options = z0_2(false)
        configureOptions(key, options)
        // Serialises with any other code locking the same class object.
        synchronized(p0_2::class.java) {
            if (p0_2.d(options)) {
                val previousHub: o_2 = p0_2.c()
                val dsn = options.d
                // configureOptions always sets options.d to a non-empty string.
                if (dsn == null || dsn.isEmpty()) {
                    throw IllegalArgumentException("Hub requires a DSN to be instantiated. Considering using the NoOpHub if no DSN is available.")
                }
                val scope = o0_2(options)
                val client = s0_2(options)
                val stackItem = e1_2()
                stackItem.a = client
                stackItem.b = scope
                p0_2.b = m(o1_2(options.g, stackItem), options)
                p0_2.a.set(p0_2.b)
                // The earlier value is closed only after its replacement is stored.
                previousHub.close()
                // options.c must be a CopyOnWriteArrayList, or this cast throws
                // ClassCastException.
                for (integration in options.c as CopyOnWriteArrayList<s>) {
                    integration.a(options)
                }
            }
