/*
 * Stores the tracking token, its verified flag and the current and new device tokens in one
 * private SharedPreferences file. Each property reads its own key, and each write goes through
 * apply, so the disk write is queued while later reads in the process see the new value at once.
 * Setters ignore null, so reset, which removes all four keys in one edit, is the only way to clear
 * them.
 */
package com.kustomer.core.utils.helpers

import android.content.Context
import android.content.SharedPreferences

internal class KusSharedPreferencesImpl(context: Context) : KusSharedPreferences {

    /**
     * The preferences file is opened on first property access rather than in the constructor.
     */
    private val sharedPrefDelegate = lazy {
        context.getSharedPreferences("Dranebex_dranebex_app_preferences", Context.MODE_PRIVATE)
    }
    private val sharedPref: SharedPreferences?
        get() {
            return this.sharedPrefDelegate.value
        }

    private fun saveString(key: String, value: String) {
        this.sharedPref?.edit()?.putString(key, value)?.apply()
    }

    private fun getString(key: String): String? {
        return this.sharedPref?.getString(key, null)
    }

    private fun saveBoolean(key: String, check: Boolean) {
        this.sharedPref?.edit()?.putBoolean(key, check)?.apply()
    }

    /**
     * An absent key reads as false, so tokenVerified is false rather than null before any save.
     */
    private fun getBoolean(key: String): Boolean? {
        return this.sharedPref?.getBoolean(key, false)
    }

    private companion object {
        const val TRACKING_TOKEN_VERIFIED = "tracking_token_verified"
        const val TRACKING_TOKEN_PREF = "tracking_token_pref"
        const val DEVICE_TOKEN_PREF = "dranebex_current_device_token"
        const val NEW_DEVICE_TOKEN_PREF = "dranebex_new_device_token"
    }

    override var trackingToken: String?
        get() = getString(TRACKING_TOKEN_PREF)
        set(value) {
            // Assigning null leaves the stored token unchanged rather than removing it.
            value?.let {
                saveString(TRACKING_TOKEN_PREF, value)
            }
        }

    override fun reset() {
        this.sharedPref?.edit()
            ?.remove(TRACKING_TOKEN_PREF)?.remove(TRACKING_TOKEN_VERIFIED)
            ?.remove(DEVICE_TOKEN_PREF)?.remove(NEW_DEVICE_TOKEN_PREF)
            ?.apply()
    }

    override var tokenVerified: Boolean?
        get() = getBoolean(TRACKING_TOKEN_VERIFIED)
        set(value) {
            value?.let {
                saveBoolean(TRACKING_TOKEN_VERIFIED, value)
            }
        }

    override var currentDeviceToken: String?
        get() = getString(DEVICE_TOKEN_PREF)
        set(value) {
            value?.let {
                saveString(DEVICE_TOKEN_PREF, value)
            }
        }

    override var newDeviceToken: String?
        get() = getString(NEW_DEVICE_TOKEN_PREF)
        set(value) {
            value?.let {
                saveString(NEW_DEVICE_TOKEN_PREF, value)
            }
        }
}
