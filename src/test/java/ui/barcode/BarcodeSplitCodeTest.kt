/*
 * Builds an OrderPaymentTicketCard inside a bare Robolectric activity, hands it a JSON block
 * through applyDomBlock and checks which barcode views it then shows. The oxxo test needs a
 * measure and layout pass before its RecyclerView has children to read. The boleto test reads the
 * ImageView's drawable straight after applyDomBlock.
 */
package ui.barcode

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.components.R
import com.renvovia.components.order.details.OrderPaymentTicketCard
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BarcodeSplitCodeTest {

    @Test
    fun anOxxoTicketShowsItsCodeInGroupsOfFour() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = OrderPaymentTicketCard(activity)
        activity.setContentView(card)
        card.applyDomBlock(null, """{"paymentType":{"data":"oxxo"},"payTicket":{"data":"123456789"},"payCode":{"data":"123456789"},"actions":[]}""", 0)
        // RecyclerView adds its item views only during layout, so without this pass (720 px wide,
        // height left free) childCount would be 0 and the list check would fail.
        card.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        card.layout(0, 0, 720, card.measuredHeight)

        val codes = card.findViewById<RecyclerView>(R.id.rv_split_bar_code)
        assertEquals(View.VISIBLE, codes.visibility)
        // The expected groups take the nine digits four at a time from the front, so the last
        // group holds the one digit left over.
        assertEquals(listOf("1234", "5678", "9"), (0 until codes.childCount).map { (codes.getChildAt(it) as TextView).text.toString() })
        assertEquals(View.GONE, card.findViewById<View>(R.id.tv_bar_code).visibility)
    }

    @Test
    fun aBoletoTicketWithoutItsCodeYetShowsNoBarcode() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = OrderPaymentTicketCard(activity)
        activity.setContentView(card)
        card.applyDomBlock(null, """{"paymentType":{"data":"boleto"},"actions":[]}""", 0)

        // The cast also requires a non-null BitmapDrawable; any other drawable, or none, fails the
        // test before the bitmap is compared.
        assertEquals(null, (card.findViewById<ImageView>(R.id.iv_barcode).drawable as BitmapDrawable).bitmap)
    }
}
