/*
 * Immutable holder of swipe-gesture tuning values, compared and hashed field by field like a data
 * class. Its only constructor sets each field to a fixed default, so every instance built through
 * it holds the same nine values, compares equal to every other one and shares its hash code.
 */
package com.renvovia.common.util;

/**
 * 滑动手势配置参数
 */
public final class SwipeConfig {
    /**
     * 触发关闭的拖动距离阈值比例
     * 默认 0.3
     */
    public final float dismissThresholdRatio;
    
    /**
     * 触发关闭的速度阈值
     * 默认 1000
     */
    public final float velocityThreshold;
    
    /**
     * 拖动动画时长
     * 默认 300
     */
    public final long animationDuration;
    
    /**
     * 回弹动画时长
     * 默认 200
     */
    public final long elasticAnimationDuration;
    
    /**
     * 是否启用触觉反馈
     * 默认 true
     */
    public final boolean enableHapticFeedback;
    
    /**
     * 是否启用透明度动画
     * 默认 true
     */
    public final boolean enableAlphaAnimation;
    
    /**
     * 最小透明度
     * 默认 0.3
     */
    public final float minAlpha;
    
    /**
     * 滑动方向判定比例
     * 默认 2.0
     */
    public final float swipeDirectionRatio;
    
    /**
     * 点击判定时间阈值
     * 默认 200
     */
    public final long clickTimeThreshold;
    
    public SwipeConfig() {
        this.dismissThresholdRatio = 0.3f;
        this.velocityThreshold = 1000f;
        this.animationDuration = 300;
        this.elasticAnimationDuration = 200;
        this.enableHapticFeedback = true;
        this.enableAlphaAnimation = true;
        this.minAlpha = 0.3f;
        this.swipeDirectionRatio = 2.0f;
        this.clickTimeThreshold = 200;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order, the same order equals checks them: each step
        // adds the next field's hash to the running result and multiplies by 31.
        int result = Float.hashCode(dismissThresholdRatio) * 31;
        // The two long durations and two flags go through helper calls, each given the running
        // value, 31 and the field, innermost first: animationDuration, elasticAnimationDuration,
        // enableHapticFeedback, enableAlphaAnimation.
        result = kotlinx.coroutines.internal.l_2.a(kotlinx.coroutines.internal.l_2.a(
                androidx.media3.common.a_2.b(androidx.media3.common.a_2.b(
                        (Float.hashCode(velocityThreshold) + result) * 31, 31, animationDuration),
                        31, elasticAnimationDuration),
                31, enableHapticFeedback), 31, enableAlphaAnimation);
        result = (Float.hashCode(minAlpha) + result) * 31;
        result = (Float.hashCode(swipeDirectionRatio) + result) * 31;
        // clickTimeThreshold is added last, with no trailing multiply.
        return Long.hashCode(clickTimeThreshold) + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null; the class is final, so no subclass can make equality
        // one-sided.
        if (!(other instanceof SwipeConfig)) {
            return false;
        }
        SwipeConfig config = (SwipeConfig) other;
        // Float.compare rather than ==, matching Float.hashCode: NaN equals NaN, while 0.0f and
        // -0.0f differ.
        if (Float.compare(dismissThresholdRatio, config.dismissThresholdRatio) != 0) {
            return false;
        }
        if (Float.compare(velocityThreshold, config.velocityThreshold) != 0) {
            return false;
        }
        // Durations and flags are primitives and compare with plain ==.
        if (animationDuration != config.animationDuration) {
            return false;
        }
        if (elasticAnimationDuration != config.elasticAnimationDuration) {
            return false;
        }
        if (enableHapticFeedback != config.enableHapticFeedback) {
            return false;
        }
        if (enableAlphaAnimation != config.enableAlphaAnimation) {
            return false;
        }
        if (Float.compare(minAlpha, config.minAlpha) != 0) {
            return false;
        }
        if (Float.compare(swipeDirectionRatio, config.swipeDirectionRatio) != 0) {
            return false;
        }
        return clickTimeThreshold == config.clickTimeThreshold;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order in the form SwipeConfig(name=value, ...).
        return "SwipeConfig(dismissThresholdRatio=" + dismissThresholdRatio + ", velocityThreshold=" + velocityThreshold
                + ", animationDuration=" + animationDuration
                + ", elasticAnimationDuration=" + elasticAnimationDuration + ", enableHapticFeedback=" + enableHapticFeedback
                + ", enableAlphaAnimation=" + enableAlphaAnimation
                + ", minAlpha=" + minAlpha + ", swipeDirectionRatio=" + swipeDirectionRatio
                + ", clickTimeThreshold=" + clickTimeThreshold + ")";
    }
}
