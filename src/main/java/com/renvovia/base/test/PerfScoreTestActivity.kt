/*
 * Builds a debug screen that shows two text views filled by DispatchRunnable objects and three
 * cards that let the user override the cached RAM, Pixel and Speed values kept in AppUtils.
 * onCreate creates the views first and then constructs two runnables: perfRunnable receives
 * imageConfigRunnable as its third argument, and each runnable is run once straight away. Each
 * card reads its starting text from the cached field, or from a measured fallback when that field
 * is null. On Apply, a card writes the parsed input back into its AppUtils field and calls
 * perfRunnable.run() again.
 */
package com.renvovia.base.test

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.work.impl.x_2
import com.google.firebase.b_2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton
import com.renvovia.android.infrastructure.i18n.R.string
import com.renvovia.android.library.bee.runner.DispatchRunnable
import com.renvovia.business.widget.EditTextSuperV1
import com.renvovia.common.R.color
import com.renvovia.common.base.AbstractBaseActivity
import com.renvovia.databinding.ActivityPrefScoreTestBinding
import app.context.AppUtils
import app.context.ToastUtils
import util.DensityUtils

class PerfScoreTestActivity : AbstractBaseActivity() {

    val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPrefScoreTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.clToolBar.setTitle("Perf Score Test") // 可修改标题
        binding.clToolBar.setLeftClickListener { finish() }
        // The status bar is made transparent with dark text over the binding.statusBar placeholder
        // view, and the navigation bar is black with light icons; init() applies all of these
        // settings.
        ImmersionBar.with(this).transparentStatusBar().statusBarView(binding.statusBar).statusBarDarkFont(true).navigationBarColor(color.common_black).navigationBarDarkIcon(false).init()

        // This view is created here so it can be passed to imageConfigRunnable, but it is added to
        // the container only at the end of onCreate, so it appears below the cards.
        val imageConfigTextView = TextView(this).apply {
            text = "Image Config"
            textSize = 14f
            setBackgroundColor(Color.parseColor("#efefef"))
            setTextColor(ContextCompat.getColor(context, color.common_black))
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // LayoutParams has no setPadding, so this call goes to the enclosing TextView
                // receiver: the 8dp padding is set on the text view and the margins are set on its
                // layout params.
                setPadding(8.dp(), 8.dp(), 8.dp(), 8.dp())
                setMargins(16.dp(), 16.dp(), 16.dp(), 16.dp())
            }
        }
        // run() is called directly on the UI thread during onCreate, before imageConfigTextView
        // has any parent.
        val imageConfigRunnable = DispatchRunnable(1, imageConfigTextView, this)
        imageConfigRunnable.run()

        val perfTextView = TextView(this).apply {
            textSize = 24f
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, color.common_black))
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(8.dp(), 8.dp(), 8.dp(), 8.dp())
            }
        }

        // Added before any card, so this view sits at the top of the container.
        binding.clContentContainer.addView(perfTextView)

        // The same perfRunnable instance is captured by all three cards' Apply handlers, so an
        // override on any card reruns it.
        val perfRunnable = DispatchRunnable(2, perfTextView, imageConfigRunnable)
        perfRunnable.run()

        // 外部传入修改输入框数据的方法
        addScoreCard(
            binding,
            title = "RAM", // 可自定义命名
            getValue = { AppUtils.cachedRam?.toString() ?: ToastUtils.getTotalMemory().let { it / 1024f / 1024f / 1024f }.toString() },
            onValueChanged = { input ->
                AppUtils.cachedRam = input.toFloatOrNull()
                perfRunnable.run()
            }
        )

        // Like RAM, the Pixel card falls back to a measured value when the cache is null; the RAM
        // fallback divides by 1024 three times, so 8589934592 gives 8.0. toIntOrNull turns blank
        // or non-integer input such as "1.5" into null, which clears the override.
        addScoreCard(
            binding,
            title = "Pixel", // 可自定义命名
            getValue = { AppUtils.cachedPixels?.toString() ?: b_2.l().toString() },
            onValueChanged = { input ->
                AppUtils.cachedPixels = input.toIntOrNull()
                perfRunnable.run()
            }
        )

        // The fallback here is converted with toInt(), so any fractional part is dropped before it
        // is shown.
        addScoreCard(
            binding,
            title = "Speed", // 可自定义命名
            getValue = { AppUtils.cachedSpeed?.toString() ?: x_2.k!!.a().toInt().toString() },
            onValueChanged = { input ->
                AppUtils.cachedSpeed = input.toIntOrNull()
                perfRunnable.run()
            }
        )

        binding.clContentContainer.addView(imageConfigTextView)
    }

    /**
     * Converts a dp count to pixels for this activity; every margin and padding in this screen
     * goes through it.
     */
    private fun Int.dp() = DensityUtils.dpToPx(this@PerfScoreTestActivity, this.toFloat())

    /**
     * Builds one card with a title, an input field and an Apply button, and appends it to
     * clContentContainer, so cards appear in the order they are added.
     */
    fun addScoreCard(
        binding: ActivityPrefScoreTestBinding,
        title: String,
        getValue: () -> String,
        onValueChanged: (String) -> Unit
    ) {
        // This is the base spacing unit: card margins use twice it (16dp), and the inner layout
        // and its fields use it once.
        val padding = 8.dp()
        val cardView = CardView(this).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding * 2, padding * 2, padding * 2, padding * 2)
            }
        }
        val layout = LinearLayout(cardView.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding, padding, padding)
            }
        }

        val titleView = TextView(layout.context).apply {
            text = title
            textSize = 18f
            setTextColor(ContextCompat.getColor(context, color.common_black))
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        layout.addView(titleView)

        val input = EditTextSuperV1(layout.context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding, padding, 0)
            }
            // getValue is called only once, when the card is built, so the field is not refreshed
            // after Apply changes the cache.
            setText(getValue())
        }
        layout.addView(input)

        val btn = RenvoviaPrimaryButton(layout.context).apply {
            text = getString(string.common_filter_apply)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding, padding, 0)
            }
            setOnClickListener {
                // The raw, unparsed text is passed on; parsing it and handling invalid input are
                // left to the caller's lambda.
                onValueChanged(input.text.toString())
            }
        }
        layout.addView(btn)

        cardView.addView(layout)
        binding.clContentContainer.addView(cardView)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
