// Stand-in for com.google.firebase.perf.session.PerfSession (firebase-perf, not served): a session id.
package com.google.firebase.perf.session

class PerfSession(val sessionId: String)
