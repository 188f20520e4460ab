package com.dranebex.core.utils.log

/**
 * The tag carries the same 3.0.0 reported as sdk_version in KusRemoteLog; change both together.
 */
private const val DRANEBEX_TAG = "Dranebex-v3.0.0"
