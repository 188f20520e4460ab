package qrscan

/**
 * Implemented by the host activity of [QRScanFragment]; the fragment hands scan results to it.
 */
interface ScanResultListener
