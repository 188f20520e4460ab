package com.renvovia.home.binder

import com.google.common.base.h0_2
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
    private val defaultPort: Int

    /**
     * A null defaultPort throws at the non-null assertion.
     */
    init {
        h0_2.j(defaultPort, "defaultPort not set")
        this.defaultPort = defaultPort!!
        h0_2.j(proxyDetector, "proxyDetector not set")
    }

    /**
     * Lists every option by name; overrideAuthority is always shown as null.
     */
    override fun toString(): String {
        return h0_2.A(this).apply {
            c(defaultPort, "defaultPort")
            e(proxyDetector, "proxyDetector")
            e(syncContext, "syncContext")
            e(serviceConfigParser, "serviceConfigParser")
            e(scheduledExecutorService, "scheduledExecutorService")
            e(channelLogger, "channelLogger")
            e(executor, "executor")
            e(null, "overrideAuthority")
        }.toString()
    }
}
