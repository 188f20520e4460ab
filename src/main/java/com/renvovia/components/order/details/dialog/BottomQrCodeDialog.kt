/*
 * Shows a bottom sheet with a title, a subtitle and a QR code built from qrContent. In onCreate
 * the close button is wired to dismiss, the content is encoded into a ZXing bit matrix, and that
 * matrix is painted into a bitmap one pixel per matrix cell. The bitmap then goes to the image
 * view.
 */
package com.renvovia.components.order.details.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.createBitmap
import com.google.firebase.b_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.components.R
import com.google.zxing.MultiFormatWriter

class BottomQrCodeDialog @JvmOverloads constructor(
    context: Context,
    private val title: CharSequence? = null,
    private val subtitle: CharSequence? = null,
    private val qrContent: String? = null,
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.loki_dialog_qr_code

    override fun onCreate() {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<ImageButton>(R.id.ib_close).setOnClickListener {
            dismiss()
        }

        val ivQrCode = findViewById<ImageView>(R.id.iv_qr_code)
        val margin = b_2.l() - b_2.h(context, 100)
        // Asks for UTF-8 text, the highest error-correction level and no quiet zone around the
        // code.
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 0
        )
        var bitmap: Bitmap?
        try {
            // Null or empty content is raised as a WriterException so it shares the failure path
            // below.
            if (qrContent.isNullOrEmpty()) throw WriterException("Empty QR content")
            val matrix = MultiFormatWriter().encode(qrContent, BarcodeFormat.QR_CODE, margin, margin, hints)
            val background = Color.WHITE
            val width = matrix.width
            val height = matrix.height
            val pixels = IntArray(width * height)
            for (y in 0..<height) {
                // Pixels are stored row by row: with width 3, cell (x=1, y=2) lands at index 2*3+1
                // = 7, which matches the stride given to setPixels.
                val offset = y * width
                for (x in 0..<width) {
                    pixels[offset + x] = if (matrix[x, y]) Color.BLACK else background
                }
            }
            bitmap = createBitmap(width, height)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        } catch (e: WriterException) {
            e.printStackTrace()
            bitmap = null
        }
        // After a failure the bitmap is null, which clears the image.
        ivQrCode.setImageBitmap(bitmap)
        findViewById<TextView>(R.id.tv_subtitle).text = subtitle
    }
}
