package com.renvovia.android.site.bean

/**
 * The hosts a country site uses, for the production, pre-release and test environments, and the
 * bare API hosts that requests to the site may go to.
 */
data class Domain(
    val prod: Hosts = Hosts(),
    val pre: Hosts = Hosts(),
    val test: Hosts = Hosts(),
    val testHost: String? = null,
    val proHost: String? = null,
    val proHostNew: String? = null,
) {
    /** The API, web-app, share-link, remote-config and log-upload addresses of one environment. */
    data class Hosts(
        val newDomain: String? = null,
        val vAppDomain: String? = null,
        val vAppNewDomain: String? = null,
        val vAppManifestDomain: String? = null,
        val shareLink: String? = null,
        val ubConfigRemoteUrl: String? = null,
        val logAddressRemoteUrl: String? = null,
    )
}
