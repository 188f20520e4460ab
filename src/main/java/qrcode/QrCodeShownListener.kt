package qrcode

/**
 * Told when the user asks to see a payment ticket's code as a QR code.
 */
fun interface QrCodeShownListener {
    fun onQrCodeShown()
}
