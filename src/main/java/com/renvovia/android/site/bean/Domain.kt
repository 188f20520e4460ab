package com.renvovia.android.site.bean

/**
 * The hosts a country site uses, for the production and the test environment.
 */
data class Domain(
    val prod: Hosts = Hosts(),
    val test: Hosts = Hosts(),
) {
    /** The share-link host and the host of the web apps' manifest. */
    data class Hosts(
        val shareLink: String? = null,
        val vAppManifestDomain: String? = null,
    )
}
