/*
 * Binds a payment-ticket card from the JSON handed to applyDomBlock and picks a layout by payment
 * type. "pix" inflates the first stub, starts its countdown and registers this card as the QR-code
 * listener, so that layout can call onQrCodeShown, which reads the data back from the binding.
 * "boleto" and "oxxo" share the second stub. There the pay code is drawn as a CODE_128 barcode
 * bitmap, and the optional due-date and bottom texts get a formatted timestamp filled in. Only
 * oxxo shows the ticket number split into groups of four. applyDomBlock must run before
 * onQrCodeShown, or the dialog gets no data.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import ui.barcode.BarcodeSplitCodeAdapter
import com.google.firebase.b_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.business.locale.CountryConfig
import com.renvovia.components.adapter.applyHtmlText
import com.renvovia.components.base.Component
import com.renvovia.components.bean.details.OrderPaymentTicketCardDataBean
import com.renvovia.components.databinding.CompOrderPaymentTicketCardBinding
import com.renvovia.components.databinding.LokiPaymentTicket1Binding
import com.renvovia.components.databinding.LokiPaymentTicket2Binding
import com.renvovia.loki.lopt.component.DomBlock
import app.decoration.GridCenteredItemDecoration
import com.google.zxing.MultiFormatWriter
import app.listener.ClickDispatcher
import qrcode.QrCodeShownListener
import com.lxj.xpopup.XPopup
import com.renvovia.components.order.details.dialog.BottomQrCodeDialog
import java.text.SimpleDateFormat
import java.util.Date

class OrderPaymentTicketCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_STYLE
) : Component<CompOrderPaymentTicketCardBinding>(context, attrs, defStyle), QrCodeShownListener {

    override fun applyDomBlock(domBlock: DomBlock?, json: String?, pos: Int) {
        super.applyDomBlock(domBlock, json, pos)
        // Malformed JSON becomes null instead of an exception. The card then keeps only the
        // check-button setup below and skips all ticket views.
        val data =
            try {
                getGson.fromJson(json, OrderPaymentTicketCardDataBean::class.java)
            } catch (e: Exception) {
                null
            }
        binding.data = data
        // The check button is set up before the null checks, so it gets its state, background and
        // click handler even when the data or payment type is missing.
        binding.llCheck.isActivated = true
        binding.ivArrow.isActivated = true
        binding.llCheck.setBackgroundResource(R.drawable.ui_component_button_secondary_new_brand)
        binding.llCheck.setOnClickListener(ClickDispatcher(this, 4))
        val method = data?.paymentType?.data
        if (data == null || method == null) {
            return
        }

        // Any other payment type leaves both ticket stubs untouched.
        when (method) {
            "pix" -> {
                // A stub is inflated only once; on a rebind the views already inflated are reused
                // and updated.
                if (!binding.ticket1.isInflated()) {
                    binding.ticket1.viewStub?.inflate()
                }
                // The cast assumes this stub's layout binds as LokiPaymentTicket1Binding.
                val ticket1 = binding.ticket1.binding as LokiPaymentTicket1Binding
                ticket1.data = data
                // Registering this card lets the ticket layout call onQrCodeShown, which opens the
                // QR dialog.
                ticket1.qrCodeShownImpl = this@OrderPaymentTicketCard
                ticket1.lcdCountdown.setCountdownTime(data.pageText?.leftTime)
            }

            "boleto", "oxxo" -> {
                if (!binding.ticket2.isInflated()) {
                    binding.ticket2.viewStub?.inflate()
                }
                val ticket2 = binding.ticket2.binding as LokiPaymentTicket2Binding
                ticket2.data = data
                // 获取屏幕宽度（扣除 margin/padding 后）
                val screenWidth =
                    b_2.l() - b_2.h(context, 92)
                val barcodeHeight = b_2.h(context, 40)         // 条码高度
                // Render the encoded bit grid into a black-and-white bitmap
                val barcodeBitmap = try {
                    // A zero margin keeps quiet-zone padding out of the matrix, so the bars span
                    // the whole requested width.
                    val hints = mapOf(EncodeHintType.MARGIN to 0)
                    // A missing pay code is encoded as an empty string. Encoding failures, such as
                    // a value CODE_128 cannot represent, are caught below and leave the image view
                    // with a null bitmap.
                    val matrix = MultiFormatWriter().encode(
                        data.payCode?.data.orEmpty(),
                        BarcodeFormat.CODE_128,
                        screenWidth,
                        barcodeHeight,
                        hints
                    )
                    val width = matrix.width
                    val height = matrix.height
                    // Pixels are stored row by row, so cell (x, y) lands at y * width + x. In a
                    // 300-wide matrix, cell (5, 2) goes to index 605.
                    val pixels = IntArray(width * height)
                    for (y in 0 until height) {
                        val offset = y * width
                        for (x in 0 until width) {
                            pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                        }
                    }
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                        setPixels(pixels, 0, width, 0, 0, width, height)
                    }
                } catch (e: WriterException) {
                    e.printStackTrace()
                    null
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    null
                }
                ticket2.ivBarcode.setImageBitmap(barcodeBitmap)
                // The due-date line is written only when its template text is non-empty. Otherwise
                // the view keeps whatever text it had before.
                data.pageText?.dueDateTail?.data?.takeIf { !TextUtils.isEmpty(it) }?.let {
                    var text = it
                    val time = data.pageText?.dueDateTailTime?.timestamp?.data?.toLong()
                    val format = data.pageText?.dueDateTailTime?.timeFormat?.data
                    // The timestamp is filled in only when both a timestamp and a format exist,
                    // and Date reads it as epoch milliseconds. If the format pattern or
                    // String.format throws, runCatching keeps the raw template.
                    if (time != null && !TextUtils.isEmpty(format)) {
                        runCatching {
                            text = String.format(
                                it,
                                SimpleDateFormat(format, CountryConfig.getAppLocale()).format(Date(time))
                            )
                        }
                    }
                    ticket2.tvExpirationWeek.applyHtmlText(text)
                }
                val bottomDesc = data.pageText?.bottomDesc?.data
                // A missing or empty bottom text hides the view for every ticket type.
                if (bottomDesc.isNullOrEmpty()) {
                    ticket2.tvBottomDesc.isVisible = false
                } else {
                    var text = bottomDesc
                    val time = data.pageText?.bottomDescTime?.timestamp?.data?.toLong()
                    val format = data.pageText?.bottomDescTime?.timeFormat?.data
                    if (time != null && !TextUtils.isEmpty(format)) {
                        runCatching {
                            text = String.format(
                                bottomDesc,
                                SimpleDateFormat(format, CountryConfig.getAppLocale()).format(Date(time))
                            )
                        }
                    }
                    ticket2.tvBottomDesc.applyHtmlText(text)
                    // Even with its text set, the bottom description is visible only for oxxo.
                    ticket2.tvBottomDesc.isVisible = data.paymentType?.data == "oxxo"
                }

                if (data.paymentType?.data == "oxxo") {
                    // Split the pay ticket into groups of four characters
                    val payTicket = data.payTicket?.data.orEmpty()
                    val chunks = ArrayList<String>()
                    // Stepping by four with the end clamped to the length makes the last group
                    // shorter. "12345678901" becomes "1234", "5678", "901", and an empty ticket
                    // gives no groups.
                    for (start in payTicket.indices step 4) {
                        chunks.add(payTicket.substring(start, minOf(start + 4, payTicket.length)))
                    }
                    ticket2.rvSplitBarCode.adapter =
                        BarcodeSplitCodeAdapter(chunks)
                    // Six spans place six groups on each row.
                    ticket2.rvSplitBarCode.layoutManager = GridLayoutManager(ticket2.rvSplitBarCode.context, 6)
                    // The decoration is added only once, because adding another on each rebind
                    // would stack extra spacing.
                    if (ticket2.rvSplitBarCode.itemDecorationCount == 0) {
                        ticket2.rvSplitBarCode.addItemDecoration(
                            GridCenteredItemDecoration(
                                0,
                                b_2.h(context, 6)
                            )
                        )
                    }
                    // Oxxo shows the grouped ticket and hides the plain barcode text; boleto does
                    // the reverse.
                    ticket2.rvSplitBarCode.isVisible = true
                    ticket2.tvBarCode.isVisible = false
                } else {
                    ticket2.rvSplitBarCode.isVisible = false
                    ticket2.tvBarCode.isVisible = true
                }
            }
        }
    }

    /** Opens the pix code as a QR code, with the scan title and description. */
    override fun onQrCodeShown() {
        // Reads the data stored by the last applyDomBlock. If none was bound, the dialog gets a
        // null title, description and code.
        val data = binding.data
        XPopup.Builder(context).asCustom(
            BottomQrCodeDialog(
                context,
                data?.pageText?.codeScanTitle?.data,
                data?.pageText?.codeScanDesc?.data,
                data?.payCode?.data
            )
        ).show()
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
