package com.renvovia.business.net

/**
 * A network diagnosis that cannot run: -100 no valid config, -101 diagnosis switched off.
 */
class NetworkDiagnosisException(val code: Int, message: String) : Exception(message)
