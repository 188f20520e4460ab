package com.renvovia.android.library.network.diagnosis

/**
 * The steps of a network diagnosis, in the order they run.
 */
enum class DiagnosisStage {
    NETWORK_INFO,
    DNS_RESOLVE,
    DOH_RESOLVE,
    API_TEST,
    RESOURCE_TEST,
    TRACEROUTE,
    COMPLETE,
    UNKNOWN_ERROR,
}
