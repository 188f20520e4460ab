/*
 * Returns a default-constructed HostErrorData for any host string, ignoring the string.
 */
package com.renvovia.common.net.interceptor

import host.HostErrorData

internal val TargetHostDataFactory: (String) -> HostErrorData = {
    HostErrorData()
}
