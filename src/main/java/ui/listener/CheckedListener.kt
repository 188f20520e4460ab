/*
 * Relays a compound button's checked change by kind. Kind 0 treats anchor as a Chip, runs calls on
 * chip.f's target and then forwards the event to chip.e. Any other kind sets inch mode on the
 * ProductSizeView's size adapter from isChecked.
 */
package ui.listener

import android.view.View
import android.widget.CompoundButton
import app.push.NotificationPayload
import com.google.android.material.chip.Chip
import com.renvovia.details.widget.ProductSizeView

class CheckedListener(val kind: Int, val anchor: View) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val chip = anchor as Chip
                val _group = chip.f
                _group?.let {
                    val group = it as NotificationPayload
                    val target = group.target as com.google.android.material.internal.b_2
                    // isChecked picks the call: true passes the chip alone, false also passes
                    // target.e, and d() runs just when the chosen call returns true.
                    if (if (isChecked) target.a(chip) else target.e(chip, target.e)) {
                        target.d()
                    }
                }
                // This runs even when chip.f is null, so chip.e still hears every change.
                chip.e?.onCheckedChanged(buttonView, isChecked)
            }
            else -> {
                (anchor as ProductSizeView).sizeAdapter?.setInchMode(isChecked)
            }
        }
    }
}
