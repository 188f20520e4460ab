package com.google.android.material.shape

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson shared by the remote config code; it writes null fields too.
 */
object f_2 {

    private val gson: Gson by lazy { GsonBuilder().serializeNulls().create() }

    @JvmStatic
    fun d(): Gson = gson
}
