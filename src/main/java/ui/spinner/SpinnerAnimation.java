/*
 * Computes a spinner's per-frame arc and rotation. Each frame reads the start values saved in the
 * ring state and writes interpolated trims and rotation, then invalidates the drawable. When
 * drawable.running is true, a single pass eases the start trim toward the saved end and
 * interpolates rotation. Otherwise the normal cycle grows the start trim in the first half and the
 * end trim in the second. SpinnerAnimationListener saves new start values and ends the running
 * pass on each repeat.
 */
package ui.spinner;

import app.storage.Helpers;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SpinnerAnimation extends Animation {
	public final SpinnerDrawable drawable;
	public final SpinnerRingState ringState;

	public SpinnerAnimation(SpinnerDrawable drawable, SpinnerRingState ringState) {
		this.drawable = drawable;
		this.ringState = ringState;
	}

	@Override
	public final void applyTransformation(float interpolatedTime, Transformation t) {
		final SpinnerDrawable drawable = this.drawable;
		final SpinnerRingState drawableRingState = drawable.ringState;
		final SpinnerRingState ringState = this.ringState;
		// compute current angle and current amount of start/end trim
		if (drawable.running) {
			SpinnerDrawable.setRingProgress(interpolatedTime, ringState);

			// This is floor(rotationStart / 0.8) + 1; for example, rotationStart 1.0 gives
			// floor(1.25) + 1 = 2.0.
			float prevEndTrimProgress = (float) (Math.floor(ringState.rotationStart / 0.8f) + 1.0);

			// calculate current angle progress
			double radius = (ringState.ringRadius * 6.283185307179586);

			// arcRotation is divided by the ring circumference (2π times ringRadius), and
			// Math.toRadians then multiplies that by π/180.
			float prevRotateProgress = (float) Math.toRadians(ringState.arcRotation / radius);

			float prevToStartTrimProgress = ringState.startTrimStart;
			float prevStartTrimProgress = ringState.endTrimStart;

			// Linear from startTrimStart at time 0 to endTrimStart minus the rotate offset at time
			// 1. For example, 0.1, 0.7 and 0.05 give 0.1 and then 0.65.
			drawableRingState.startTrim = (prevStartTrimProgress - prevRotateProgress - prevToStartTrimProgress) * interpolatedTime + prevToStartTrimProgress;
			drawableRingState.endTrim = prevStartTrimProgress;

			drawable.invalidateSelf();

			drawableRingState.rotation = Helpers.lerpScaled(prevEndTrimProgress, ringState.rotationStart, interpolatedTime, ringState.rotationStart);

			drawable.invalidateSelf();
		} else {
			// compute angle progress to start anim from
			double radius = (ringState.ringRadius * 6.283185307179586);
			float rotateProgress = (float) Math.toRadians(ringState.arcRotation / radius);

			// Start values are read before setRingProgress runs.
			float startingEndTrim = ringState.endTrimStart;
			float startingStartTrim = ringState.startTrimStart;
			float startingTrimOffset = ringState.rotationStart;

			SpinnerDrawable.setRingProgress(interpolatedTime, ringState);

			// Only startTrim moves in the first half and only endTrim in the second. Each half
			// rescales time to 0..1, so t = 0.75 feeds 0.5 into the interpolator.
			if (interpolatedTime <= 0.5f) {
				// The trim span is 0.8 minus the rotate offset, so a larger arcRotation gives a
				// shorter sweep.
				float minProgress = 0.8f - rotateProgress;
				float startTrimProgress = minProgress * SpinnerDrawable.interpolator.getInterpolation(interpolatedTime / 0.5f);
				ringState.startTrim = startingStartTrim + startTrimProgress;
			}

			if (interpolatedTime > 0.5f) {
				float minProgress = 0.8f - rotateProgress;
				float endTrimProgress = minProgress * SpinnerDrawable.interpolator.getInterpolation((interpolatedTime - 0.5f) / 0.5f);
				ringState.endTrim = startingEndTrim + endTrimProgress;
			}

			float rotateOffsetProgress = .25f;
			// Rotation advances by 0.25 over one cycle from the saved start.
			drawableRingState.rotation = startingTrimOffset + (rotateOffsetProgress * interpolatedTime);

			drawable.invalidateSelf();

			float groupRotation = 216f;

			// rotationProgress counts 0 to 4, so the base angle steps 0, 216, …, 864, and each
			// cycle adds up to 216. One cycle therefore ends where the next begins, covering 1080
			// over five cycles.
			drawable.rotation = (drawable.rotationProgress / 5.0f * 1080.0f) + (interpolatedTime * groupRotation);

			drawable.invalidateSelf();
		}
	}
}
