// Stand-in for com.google.firebase.remoteconfig.ConfigUpdateListener (firebase-config, not served):
// the type of a real-time update listener; the stand-in never delivers updates.
package com.google.firebase.remoteconfig

interface ConfigUpdateListener
