// Stand-in for com.google.firebase.perf.v1.ApplicationProcessState (firebase-perf, not served).
package com.google.firebase.perf.v1

enum class ApplicationProcessState {
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND,
}
