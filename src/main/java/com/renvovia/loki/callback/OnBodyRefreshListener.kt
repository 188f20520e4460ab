/*
 * Listener called to refresh body content, given a RefresherDelegate.
 */
package com.renvovia.loki.callback

import com.renvovia.loki.callback.delegate.RefresherDelegate

interface OnBodyRefreshListener {
    fun onRefresh(delegate: RefresherDelegate)
}
