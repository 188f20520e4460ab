// Parts of o_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of o_2.kt where it stood.

// from line 38:
            0 -> (c as androidx.camera.core.impl.l_2).a(b)
            1 ->
            {
                val lcptor = c as LinkedHashSet<o2_2>
                for (session in lcptor) {
                    // Only a value of 5 in b closes anything. For any other value the loop visits
                    // each session and does nothing.
                    if (b == 5) {
                        // The camera was closed because of an error: close the
                        // DeferrableSurfaces of the session right away.
                        synchronized(session.p_3) {
                            if (session.m() && session.q != null) {
                                session.l("Close DeferrableSurfaces for CameraDevice error.")
                                for (m0 in session.q as ArrayList<androidx.camera.core.impl.m0_2>) {
                                    m0.a()
                                }
                            }
                        }
                    }
                }
            }
