/*
 * Runs a chain of animation stages for a DetailNewCustomerPop, with the stage picked by step when
 * the animator this listener is attached to ends. Step 1 slides the last price back to no offset
 * and hands off to step 2. Any step other than 0 or 1 reveals the original price and saved text,
 * fills the discount and countdown title, restarts the countdown, and fades the countdown in
 * before handing off to step 0. Step 0 shows the guide image and starts an endless pull loop kept
 * in pop.animatorSet. Every stage reads and writes views through pop.binding.
 */
package com.renvovia.android.infrastructure.component.biz.pop

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import com.google.firebase.b_2
import app.device.EnvManager

class PopAnimatorListener(
    val pop: DetailNewCustomerPop,
    val step: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (step) {
            0 -> {
                val binding = pop.binding
                // In RTL the guide image is mirrored horizontally; nothing here sets scaleX back
                // to 1 for LTR.
                if (EnvManager.isRtl(pop.context)) {
                    binding.newCustomerGuideImage.scaleX = -1f
                }

                binding.newCustomerGuideImage.visibility = View.VISIBLE

                // 启动牵引动画
                val pullDistanceX = b_2.h(pop.context, 30).toFloat()
                // The image always moves up, and only its horizontal direction flips: for a
                // distance of 90, LTR goes to (-90, -90) and RTL goes to (90, -90), then each
                // returns to 0.
                val (moveX, moveY) = if (EnvManager.isRtl(pop.context)) {
                    pullDistanceX to -pullDistanceX
                } else {
                    -pullDistanceX to -pullDistanceX
                }
                // Kept on pop because both animators repeat forever, so the set never ends and
                // only a reference held elsewhere can reach it again.
                pop.animatorSet = AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(binding.newCustomerGuideImage, "translationX", 0f, moveX, 0f).apply {
                            repeatCount = ValueAnimator.INFINITE
                            duration = 1000L
                        },
                        ObjectAnimator.ofFloat(binding.newCustomerGuideImage, "translationY", 0f, moveY, 0f).apply {
                            repeatCount = ValueAnimator.INFINITE
                            duration = 1000L
                        },
                    )
                    start()
                }
            }

            1 -> {
                val binding = pop.binding
                // Starting from the current offset means the price slides back to 0 from wherever
                // an earlier step left it.
                val currentTranslation = binding.newCustomerLastPrice.translationX
                ObjectAnimator.ofFloat(binding.newCustomerLastPrice, "translationX", currentTranslation, 0f).apply {
                    duration = 800L
                    interpolator = AccelerateDecelerateInterpolator()
                    // Ending this slide starts the reveal stage.
                    addListener(PopAnimatorListener(pop, 2))
                    start()
                }
            }

            else -> {
                val binding = pop.binding
                val alphaAni = ObjectAnimator.ofFloat(binding.newCustomerOriginalPrice, "alpha", 0f, 1f).apply {
                    duration = 600L
                    interpolator = DecelerateInterpolator()
                }
                val scaleXAni = ObjectAnimator.ofFloat(binding.newCustomerSavedText, "scaleX", 0f, 1.2f, 1.0f).apply {
                    duration = 800L
                    interpolator = OvershootInterpolator(1.5f)
                }
                val scaleYAni = ObjectAnimator.ofFloat(binding.newCustomerSavedText, "scaleY", 0f, 1.2f, 1.0f).apply {
                    duration = 800L
                    interpolator = OvershootInterpolator(1.5f)
                }

                // Made visible right before the set starts, so the first frames show them at alpha
                // 0 and scale 0, not at full size.
                binding.newCustomerOriginalPrice.visibility = View.VISIBLE
                binding.newCustomerSavedText.visibility = View.VISIBLE

                AnimatorSet().apply {
                    playTogether(alphaAni, scaleXAni, scaleYAni)
                    start()
                }

                // 开启倒计时
                binding.newCustomerDiscountText.text = "${pop.popData.discountValueFromSalePriceText}\n${pop.discountLabel}"
                // 按 key 查找字符串资源，找不到时直接显示 key
                val context = pop.context
                val titleKey = pop.popConfig.countDownTitleKey
                // getIdentifier returns 0 when no string resource has that name, and a failing
                // getString leaves an empty title.
                val identifier = context.resources.getIdentifier(titleKey, "string", context.packageName)
                var title = ""
                if (identifier != 0) {
                    title = runCatching { context.getString(identifier) }.getOrDefault("")
                }
                // The title is empty when the resource is missing or holds empty text, and then
                // the raw key is shown.
                if (title.isEmpty()) {
                    title = pop.popConfig.countDownTitleKey
                }
                binding.newCustomerCountDownTitle.text = title
                if (EnvManager.isRtl(pop.context)) {
                    binding.newCustomerCountDownTitle.includeFontPadding = false
                }
                val countDown = binding.newCustomerCountDown
                val countDownTime = pop.popConfig.countDownTime
                // The flag is cleared and any pending tick is removed before the reset, so running
                // this stage twice does not leave two tick chains posted.
                countDown.isRunning = false
                val handler = EnvManager.mainHandler
                val tick = countDown.tickTask
                handler.removeCallbacks(tick)
                countDown.countDownMillis = countDownTime
                countDown.onFinish = null
                countDown.isRunning = true
                // The full time is shown at once, and countDownMillis is then lowered by 1 before
                // the first tick runs 1000 ms later.
                countDown.updateTimeDisplay(countDownTime)
                countDown.countDownMillis -= 1L
                handler.postDelayed(tick, 1000L)

                // Alpha is zeroed before the set starts, so the countdown does not flash at full
                // opacity.
                binding.newCustomerCountDownTitle.alpha = 0f
                binding.newCustomerCountDown.alpha = 0f
                AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(binding.newCustomerCountDownTitle, "alpha", 0f, 1f).apply {
                            duration = 600L
                            interpolator = DecelerateInterpolator()
                        },
                        ObjectAnimator.ofFloat(binding.newCustomerCountDown, "alpha", 0f, 1f).apply {
                            duration = 600L
                            interpolator = DecelerateInterpolator()
                        },
                    )
                    // The guide pull loop of step 0 starts only after the countdown has faded in.
                    addListener(PopAnimatorListener(pop, 0))
                    start()
                }
            }
        }
    }
}
