/*
 * Holds one shared SharedPreferences handle, opened in private mode on first use of instance;
 * x_2.j must be non-null by then.
 */
package com.renvovia.library.storage

import android.content.Context
import android.content.SharedPreferences

import androidx.work.impl.x_2

class PrefsStorage {
    companion object {

        val instance:PrefsStorage by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            PrefsStorage()
        }
    }
    @JvmField
    val prefs: SharedPreferences = x_2.j!!.getSharedPreferences("Bee.SharedPreferences",Context.MODE_PRIVATE)

}
