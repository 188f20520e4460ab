/*
 * Maps each entry of rolloutsState.a to m.b using five of its values. Then, holding the lock on
 * userMetadata.f, it passes that list to its l. Only if l returns true is its d() result wrapped
 * in a tc.e_2 and handed to userMetadata.c's b.a.
 */
package rollout

import android.util.Log
import app.context.l_2
import yc.m

class RolloutsSyncer(val userMetadata: cd.d_2) {

    fun submitRollouts(rolloutsState: ef.d_2) {
        val userMetadata = this.userMetadata
        val rolloutAssignments = rolloutsState.a
        val list = rolloutAssignments.map { assignment: ef.e_2 ->
            m.b(assignment.d(), assignment.b(), assignment.c(), assignment.f(), assignment.e())
        }
        val rolloutStore = userMetadata.f as l_2
        synchronized(rolloutStore) {
            if ((userMetadata.f as l_2).l(list)) {
                val snapshot = (userMetadata.f as l_2).d()
                (userMetadata.c as com.google.firebase.crashlytics.internal.concurrency.d_2).b.a(
                    tc.e_2(2, userMetadata, snapshot)
                )
            }
        }
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }
}
