package com.renvovia.android.library.scanner

/**
 * Scanner state shared with [QRCodeScanActivity].
 */
object QRCodeScanner {
    /** True while a scan screen is waiting for a result. */
    @Volatile
    var isScanning: Boolean = false
}
