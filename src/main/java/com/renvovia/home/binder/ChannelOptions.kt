/*
 * Holds the settings a channel is built from and checks two of them when constructed. The
 * constructor requires a default port and a proxy detector and rejects a null for either; the
 * other values may stay null. Apart from the constructor checks, the values are read only by
 * toString, which lists every field for logging.
 */
package com.renvovia.home.binder

import com.google.common.base.MoreObjects
import com.google.common.base.Preconditions
import java.util.concurrent.Executor as e2_2
import io.grpc.internal.m
import java.util.concurrent.ScheduledExecutorService as n2_2
import io.grpc.ProxyDetector as s3_2
import io.grpc.NameResolver.ServiceConfigParser as s4_2
import io.grpc.p1_2

/**
 * Parameters for a channel.
 */
class ChannelOptions constructor(
    defaultPort: Int?,
    private val proxyDetector: s3_2?,
    private val syncContext: p1_2?,
    private val serviceConfigParser: s4_2?,
    private val scheduledExecutorService: n2_2?,
    private val channelLogger: m?,
    private val executor: e2_2?,
) {
    /**
     * Declared Int rather than Int? so that, once init has passed its null check, the rest of the
     * class can read the port without checking it again.
     */
    private val defaultPort: Int

    init {
        // Guava's checkNotNull throws NullPointerException with the given message, so a missing
        // port stops construction before the !! on the next line can fail.
        Preconditions.checkNotNull(defaultPort, "defaultPort not set")
        this.defaultPort = defaultPort!!
        Preconditions.checkNotNull(proxyDetector, "proxyDetector not set")
    }

    override fun toString(): String {
        return MoreObjects.toStringHelper(this).apply {
            add("defaultPort", defaultPort)
            add("proxyDetector", proxyDetector)
            add("syncContext", syncContext)
            add("serviceConfigParser", serviceConfigParser)
            add("scheduledExecutorService", scheduledExecutorService)
            add("channelLogger", channelLogger)
            add("executor", executor)
            // The printed overrideAuthority entry is always null, because the class stores no
            // value for it.
            add("overrideAuthority", null)
        }.toString()
    }
}
