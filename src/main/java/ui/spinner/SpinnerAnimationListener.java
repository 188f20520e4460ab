/*
 * On each repeat, saves the ring's current trims and rotation as the next cycle's start values,
 * advances to the next color, and either ends the running pass or steps the cycle counter.
 */
package ui.spinner;

import android.view.animation.Animation;

public final class SpinnerAnimationListener implements Animation.AnimationListener {
	public final SpinnerDrawable drawable;
	public final SpinnerRingState ringState;

	public SpinnerAnimationListener(SpinnerDrawable drawable, SpinnerRingState ringState) {
		this.drawable = drawable;
		this.ringState = ringState;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Resetting here makes the group rotation start from base angle 0.
		drawable.rotationProgress = 0f;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		final SpinnerRingState ringState = this.ringState;
		ringState.startTrimStart = ringState.startTrim;
		ringState.endTrimStart = ringState.endTrim;
		ringState.rotationStart = ringState.rotation;

		// The index wraps around; with three colors, index 2 becomes 0.
		int newColorIndex = (ringState.colorIndex + 1) % ringState.colors.length;
		ringState.colorIndex = newColorIndex;
		ringState.color = ringState.colors[newColorIndex];

		// The arc collapses, so each new cycle starts with startTrim equal to endTrim.
		ringState.startTrim = ringState.endTrim;

		final SpinnerDrawable drawable = this.drawable;
		if (drawable.running) {
			drawable.running = false;
			// Once the running pass ends, later cycles run for 1332 ms.
			animation.setDuration(1332L);
			drawable.setAnimating(false);
		} else {
			// The count is modulo 5, so 4 becomes 0, matching the 1080 / 5 step in
			// SpinnerAnimation.
			drawable.rotationProgress = (drawable.rotationProgress + 1f) % 5.0f;
		}
	}
}
