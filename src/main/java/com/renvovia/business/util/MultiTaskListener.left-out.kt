// Parts of MultiTaskListener.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of MultiTaskListener.kt where it stood.

// from line 27:
import playerevents.ListenerEvent
import playerevents.ListenerFlagsEvent
import sdkbridge.ConsentListener
import sdkbridge.FeatureChecker
import sdkbridge.SessionStore
import app.tasks2.BackgroundExecutors
import sdkcore.SdkGate
import app.crashshield.CrashShieldHandler
import tracking.TrackingPayload
import java.nio.charset.Charset

// from line 91:
        return when (kind) {
            5 -> {
                val sessionResult = source as TrackingPayload
                // Serialize to JSON and encode as UTF-8 bytes
                PayloadJson.encode(sessionResult).toByteArray(Charset.forName("UTF-8"))
            }

            else -> {
                source as ByteArray?
            }
        }
    }

    override fun accept(
        flagr: Any?,
        profileSettings: o_2
    ) {
        // This only checks the type: null passes and any other type throws.
        flagr as PlaybackAnalyticsListener?

// from line 123:

    /**
     * A false consent does nothing in any branch, and nothing here turns a feature off. Kinds
     * other than 6 to 9 set the third flag.
     */
    override fun onConsentChanged(user: Boolean) {
        when (kind) {
            6 -> if (user && SdkGate.isActive()) {
                FeatureChecker.check(FeatureManager.Feature.CrashReport, FeatureCallback(10))
                FeatureChecker.check(FeatureManager.Feature.ErrorReport, FeatureCallback(11))
                FeatureChecker.check(FeatureManager.Feature.AnrReport, FeatureCallback(12))
            }

            // Skipped once CrashShieldHandler marks AppContext as protected. Any failure is handed to
            // CrashShieldHandler instead of propagating.
            7 -> if (user && !CrashShieldHandler.isProtected(AppContext::class.java)) {
                try {
                    SessionStore.callbacks.add(AppSessionInfoProvider())
                    SessionStore.refresh()
                } catch (it: Throwable) {
                    CrashShieldHandler.protect(AppContext::class.java, it)
                }
            }

            8 -> if (user) {
                BackgroundExecutors.firstFeatureEnabled = true
            }

            9 -> if (user) {
                BackgroundExecutors.secondFeatureEnabled = true
            }

            else -> if (user) {
                BackgroundExecutors.thirdFeatureEnabled = true
            }
        }
    }

    /**
     * A null argument throws, since the cast is to a non-null type.
     */
    override fun invoke(imageReport: Any?) {
        // The analytics callbacks routed here need nothing beyond the type check
        imageReport as PlaybackAnalyticsListener
    }
