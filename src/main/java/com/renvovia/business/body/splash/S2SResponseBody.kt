package com.renvovia.business.body.splash

/**
 * Answer of the server-to-server attribution lookup.
 */
class S2SResponseBody
