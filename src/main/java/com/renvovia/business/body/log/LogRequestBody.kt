package com.renvovia.business.body.log

/**
 * A client log entry named [event]: where the app was, when, and what the deep-link steps
 * (server-to-server lookup, deep-link page request, the jump made) answered.
 */
class LogRequestBody(val event: String) {

    var appVersion: String? = null

    var responseCode: Int = 0

    var countryCode: String? = null

    var timestamp: String? = null

    var s2s: S2sBean? = null

    var getDeeplinkPage: GetDeeplinkPageBean? = null

    var jump: JumpBean? = null

    /**
     * The server-to-server deep-link lookup.
     */
    class S2sBean

    /**
     * The deep-link page request.
     */
    class GetDeeplinkPageBean

    /**
     * Where the launcher went: home, and the routed page url.
     */
    class JumpBean {
        var goHome: Boolean = false
        var routerPageUrl: String? = null
    }
}
