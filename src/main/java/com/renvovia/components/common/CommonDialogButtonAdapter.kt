/*
 * Renders each ActionBean as a styled confirm button in a RecyclerView and passes taps to the
 * listener set through setOnItemClickListener. Each bind builds a new GradientDrawable for its
 * row. When the bean has both a disable title and a countdown, updateCountdownButton disables the
 * button and re-posts itself once a second on the main handler, then hands over to applyTitleStyle
 * at zero. The drawable also acts as a token: a pending tick runs only while the button still
 * holds that same drawable, so rebinding a row ends its old countdown.
 */
package com.renvovia.components.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.b_2
import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.databinding.LokiItemCommonDialogBinding
import com.renvovia.loki.LokiHelper
import app.device.EnvManager

class CommonDialogButtonAdapter(
    private val context: Context,
    private val dataList: List<ActionBean>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called, and until then taps do nothing.
     */
    private var itemClickListener: ((ActionBean, Int) -> Unit)? = null
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val captureListener = holder as CaptureListener
        val data = dataList[position]
        captureListener.binding.data = data
        val binding = captureListener.binding
        // The lambda captures the position from this bind, and that position is what the listener
        // receives.
        binding.btnConfirm.setOnClickListener {
            data.let { bean ->
                itemClickListener?.invoke(bean, position)
            }
        }
        val background = GradientDrawable()          // 手动创建背景
        background.cornerRadius = b_2.h(context, 10).toFloat()
        val countdownInfo = data.countDown
        if (data.disableTitle != null) {
            if (countdownInfo != null) {
                val countdown = try {
                    // A missing or non-numeric countdown value falls back to 5. For example, "3"
                    // shows 3, 2 and 1 over three seconds before the button is enabled.
                    countdownInfo.data?.toInt() ?: 5
                } catch (e: Throwable) {
                    5
                }
                //去执行倒计时
                updateCountdownButton(
                    data,
                    background,
                    countdown,
                    binding,
                    true
                )
            } else {
                applyTitleStyle(data, background, binding)
            }
        } else {
            applyTitleStyle(data, background, binding)
        }
        // This is set after the first updateCountdownButton call. The first tick runs a second
        // later, when this drawable is already in place, so its identity check passes.
        binding.btnConfirm.background = background
    }

    fun updateCountdownButton(
        data: ActionBean,
        background: GradientDrawable,
        countdown: Int,
        binding: LokiItemCommonDialogBinding,
        notify: Boolean
    ) {
        // Ends the chain once the host activity is finishing or destroyed, so no more ticks are
        // posted.
        if (context is AppCompatActivity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        if (countdown > 0) {
            binding.btnConfirm.isEnabled = false
            // Only the first call paints the disable style. Later ticks pass notify false and
            // change only the text.
            if (notify) {
                (data.disableTitle)?.style?.let { disableTitleStyle ->
                    val backgroundColor = try {
                        Color.parseColor(disableTitleStyle.backgroundColor)
                    } catch (e: Throwable) {
                        Color.BLACK
                    }
                    val borderColor = try {
                        Color.parseColor(disableTitleStyle.borderColor)
                    } catch (e: Throwable) {
                        Color.BLACK
                    }
                    val borderWidth = try {
                        disableTitleStyle.borderWidth?.toFloat()
                    } catch (e: Throwable) {
                        0F
                    }
                    borderWidth?.takeIf { it > 0F }?.also {
                        background.setStroke(b_2.g(context, it), borderColor)
                    }
                    background.setColor(backgroundColor)
                    LokiHelper.applyFontStyle(disableTitleStyle, binding.btnConfirm)
                } ?: kotlin.run {
                    // With no disable style, the button gets a fixed fill color and white text.
                    background.setColor(Color.parseColor("#8B8B8B"))
                    binding.btnConfirm.setTextColor(Color.WHITE)
                }
            }
            // Each {{...}} placeholder becomes the remaining seconds, so "Wait {{n}}s" with
            // countdown 4 shows "Wait 4s". If there is no disable text, the button text is set to
            // null.
            binding.btnConfirm.text = data.disableTitle?.data?.replace(
                "\\{\\{[^{]*\\}\\}".toRegex(),
                countdown.toString()
            )
            EnvManager.mainHandler.postDelayed({
                // If the row was rebound, its background is a newer drawable, and this tick ends
                // without posting another.
                if (binding.btnConfirm.background === background) {
                    updateCountdownButton(data, background, countdown - 1, binding, false)
                }
            }, 1000)
        } else {
            // At zero, or when the starting value is not positive, the normal title style takes
            // over and enables the button again.
            applyTitleStyle(data, background, binding)
        }
    }

    fun applyTitleStyle(
        data: ActionBean,
        background: GradientDrawable,
        binding: LokiItemCommonDialogBinding
    ) {
        // A missing title leaves the button without text.
        binding.btnConfirm.isEnabled = true
        // Colors that fail to parse fall back to black. A border is drawn only for a width above
        // zero, so a null or unparsable width leaves no stroke.
        data.title?.style?.let { titleStyle ->
            val backgroundColor = try {
                Color.parseColor(titleStyle.backgroundColor)
            } catch (e: Throwable) {
                Color.BLACK
            }
            val borderColor = try {
                Color.parseColor(titleStyle.borderColor)
            } catch (e: Throwable) {
                Color.BLACK
            }
            val borderWidth = try {
                titleStyle.borderWidth?.toFloat()
            } catch (e: Throwable) {
                0F
            }
            borderWidth?.takeIf { it > 0F }?.also {
                background.setStroke(b_2.g(context, it), borderColor)
            }
            background.setColor(backgroundColor)
            LokiHelper.applyFontStyle(titleStyle, binding.btnConfirm)
        } ?: kotlin.run {
            background.setColor(Color.BLACK)
            binding.btnConfirm.setTextColor(Color.WHITE)
        }
        binding.btnConfirm.text = data.title?.data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = LokiItemCommonDialogBinding.inflate(inflater, parent, false)
        return CaptureListener(binding)
    }

    fun setOnItemClickListener(listener: (ActionBean, Int) -> Unit) {
        this.itemClickListener = listener
    }
}
