/*
 * Runs a manual network diagnosis and swaps between three panels: start, progress and result. Only
 * one of these is made visible at a time. startDiagnosis shows the progress panel and launches
 * NetworkDiagnosisMgr.runDiagnosis in lifecycleScope, passing a NetworkDiagnosisCallback that
 * holds this activity. The companion helpers and addResultCard are the public ways to write
 * progress text, stage messages, result cards or an error into the panels. Each companion helper
 * first checks ActivityStack.isActivityAlive, so calls arriving after the activity is gone do
 * nothing. Per-card expansion is remembered in expandedStates, keyed by card id.
 */
package com.renvovia.user.main.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import app.annotation.CacheKey
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.network.diagnosis.DiagnosisResult
import com.renvovia.android.library.network.diagnosis.DiagnosisStage
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.business.net.NetworkDiagnosisException
import com.renvovia.business.net.NetworkDiagnosisMgr
import com.renvovia.business.net.NetworkDiagnosisMgr.DiagnosisTriggerType
import com.renvovia.common.util.ActivityStack
import com.renvovia.user.databinding.ActivityNetworkDiagnosisBinding
import com.renvovia.user.databinding.ItemDiagnosisCardBinding
import com.renvovia.user.databinding.ItemDiagnosisDetailBinding
import com.renvovia.user.main.viewmodel.UserMainViewModel
import com.xiaojinzi.component.anno.RouterAnno
import diagnosis.NetworkDiagnosisCallback
import kotlinx.coroutines.launch
import util.DensityUtils
import com.renvovia.common.R as CommonR
import com.renvovia.user.R as UserR

@CacheKey("network-diagnosis")
@RouterAnno(host = "feature_user", path = "network_diagnosis_activity")
class NetworkDiagnosisActivity :
    RenvoviaBizActivity<UserMainViewModel, ActivityNetworkDiagnosisBinding>() {

    companion object {
        /**
         * The value is shown as given, with no clamping: 42 becomes "42%" and 130 becomes "130%".
         */
        fun updateProgress(activity: NetworkDiagnosisActivity, percent: Int) {
            if (!ActivityStack.isActivityAlive(activity)) return
            activity.binding.layoutProgress.progressText.text = "$percent%"
        }

        /** A stage's message (such as a failed stage's error) replaces the progress text until the next update. */
        fun updateStageMessage(activity: NetworkDiagnosisActivity, message: String?) {
            if (!ActivityStack.isActivityAlive(activity)) return
            activity.binding.layoutProgress.progressText.text = message
        }

        fun showError(activity: NetworkDiagnosisActivity, message: String) {
            if (!ActivityStack.isActivityAlive(activity)) return
            activity.binding.layoutStart.root.visibility = View.GONE
            activity.binding.layoutProgress.root.visibility = View.GONE
            activity.binding.layoutResult.root.visibility = View.VISIBLE
            val container = activity.binding.layoutResult.resultContainer
            // Everything in the result container except the five fixed views is collected, which
            // means all previously added result cards. These are removed so that the error
            // replaces any partial results instead of stacking under them.
            val viewsToRemove =
                (0 until container.childCount)
                    .map { container.getChildAt(it) }
                    .filter {
                        it.id != activity.binding.layoutResult.copyButton.id &&
                            it.id != activity.binding.layoutResult.jsonTitle.id &&
                            it.id != activity.binding.layoutResult.jsonView.id &&
                            it.id != activity.binding.layoutResult.errorIcon.id &&
                            it.id != activity.binding.layoutResult.errorText.id
                    }

            viewsToRemove.forEach { container.removeView(it) }

            // The JSON and copy views are hidden and the error views shown, so the result panel
            // shows only the error.
            activity.binding.layoutResult.copyButton.visibility = View.GONE
            activity.binding.layoutResult.jsonTitle.visibility = View.GONE
            activity.binding.layoutResult.jsonView.visibility = View.GONE

            activity.binding.layoutResult.errorIcon.visibility = View.VISIBLE
            activity.binding.layoutResult.errorText.visibility = View.VISIBLE
            // The failure title goes on the first line and the given message on the second.
            val fullErrorMessage =
                activity.getString(R.string.network_diag_failed_title) + "\n" + message
            activity.binding.layoutResult.errorText.text = fullErrorMessage
        }
    }

    enum class DiagnosisCardStatus { SUCCESS, ERROR, WARNING }

    var result: DiagnosisResult? = null
    /**
     * Maps a card id to whether its details are expanded; an id with no entry counts as collapsed.
     */
    val expandedStates = mutableMapOf<String, Boolean>()

    override fun initData(bundle: Bundle?) {
        // Sets up the start panel as the only visible one.
        if (!ActivityStack.isActivityAlive(this)) return
        binding.layoutStart.root.visibility = View.VISIBLE
        binding.layoutProgress.root.visibility = View.GONE
        binding.layoutResult.root.visibility = View.GONE
    }

    override fun initListener() {
        binding.toolBar.setTitle(R.string.network_diag_title)
        // Each control gets its own NetworkDiagnosisClickListener, distinguished by the number
        // passed in; the click handling lives in that listener.
        binding.toolBar.setLeftClickListener(NetworkDiagnosisClickListener(this, 0))
        binding.layoutStart.startButton.setOnClickListener(NetworkDiagnosisClickListener(this, 1))
        binding.layoutResult.copyButton.setOnClickListener(NetworkDiagnosisClickListener(this, 2))
    }

    /**
     * Immersive status bar
     */
    override fun setupImmersionBar() {
        with(ImmersionBar.with(this)) {
            transparentStatusBar()
            statusBarView(binding.statusBar)
            statusBarDarkFont(true)
            navigationBarColor(CommonR.color.common_white)
            navigationBarDarkIcon(true)
            init()
        }
    }

    fun startDiagnosis() {
        // The panels switch only while the activity is alive, but the coroutine is launched
        // regardless. lifecycleScope cancels it when the activity is destroyed.
        if (ActivityStack.isActivityAlive(this)) {
            binding.layoutStart.root.visibility = View.GONE
            binding.layoutProgress.root.visibility = View.VISIBLE
            binding.layoutResult.root.visibility = View.GONE
        }

        lifecycleScope.launch {
            try {
                NetworkDiagnosisMgr.runDiagnosis(
                    DiagnosisTriggerType.MANUAL,
                    NetworkDiagnosisCallback(
                        this@NetworkDiagnosisActivity,
                        (NetworkDiagnosisMgr.config?.version ?: 0) > 1,
                    ),
                )
            } catch (e: NetworkDiagnosisException) {
                val stage = DiagnosisStage.NETWORK_INFO
                showError(
                    this@NetworkDiagnosisActivity,
                    "${e.code} ${getString(R.string.network_diag_error_unknown)}",
                )
            }
        }
    }

    fun addResultCard(card: DiagnosisCardData, index: Int) {

        // The card is inflated without attaching to the container, so that the end of this method
        // can insert it at a chosen position.
        val binding = ItemDiagnosisCardBinding.inflate(layoutInflater, this.binding.layoutResult.resultContainer, false)

        // A card re-added with the same id starts in its previous expanded or collapsed state.
        val isExpanded = expandedStates[card.id] ?: false

        binding.iconText.text = card.icon
        binding.titleText.text = card.title
        binding.subtitleText.text = card.subtitle
        binding.expandIcon.setImageResource(
            if (isExpanded) UserR.drawable.arrow_filter_up else UserR.drawable.arrow_filter_down
        )

        val iconBackground = GradientDrawable()

        @ColorInt
        val backgroundColor = when (card.status) {
            DiagnosisCardStatus.SUCCESS -> Color.parseColor("#E8F5E8")
            DiagnosisCardStatus.ERROR -> Color.parseColor("#FFEBEE")
            DiagnosisCardStatus.WARNING -> Color.parseColor("#FFF3E0")
        }
        iconBackground.setColor(backgroundColor)

        // An 8dp radius is converted to pixels for the current screen density.
        iconBackground.cornerRadius = DensityUtils.dp2px(this, 8f).toFloat()
        binding.iconContainer.background = iconBackground

        // Click on the header container
        binding.headerContainer.setOnClickListener(MultiActionClickListener(this, 17, card, binding))
        // Details container
        binding.detailsContainer.visibility = if (isExpanded) View.VISIBLE else View.GONE

        // Add detail items
        card.details.forEach { detail ->
            val detailBinding = ItemDiagnosisDetailBinding.inflate(layoutInflater)

            @ColorInt
            val detailColor = when (detail.status) {
                DiagnosisCardStatus.SUCCESS -> Color.parseColor("#27AE60")
                DiagnosisCardStatus.ERROR -> Color.parseColor("#E74C3C")
                DiagnosisCardStatus.WARNING -> Color.parseColor("#F39C12")
            }
            detailBinding.statusDot.setTextColor(detailColor)

            // A colon is appended to the label, so "Latency" is shown as "Latency:".
            detailBinding.labelText.text = "${detail.label}:"
            detailBinding.valueText.text = detail.value

            binding.detailsContainer.addView(detailBinding.root)
        }

        // Add to parent view
        if (index >= 0 && index < this.binding.layoutResult.resultContainer.childCount) {
            this.binding.layoutResult.resultContainer.addView(binding.root, index)
        } else {
            this.binding.layoutResult.resultContainer.addView(binding.root)
        }
    }

    /**
     * Only delegates to the superclass; a running diagnosis coroutine is cancelled by
     * lifecycleScope when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy() // Call the superclass implementation
    }
}
