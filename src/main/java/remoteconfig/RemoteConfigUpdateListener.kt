package remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdateListener

/**
 * Listens for real-time Firebase Remote Config updates of the running app.
 */
class RemoteConfigUpdateListener : ConfigUpdateListener
