package com.bumptech.glide.manager

import android.net.ConnectivityManager

/**
 * Network callback of an owner (e.g. a network monitor); kind tells the owners apart.
 */
class q_2(owner: Any, kind: Int) : ConnectivityManager.NetworkCallback()
