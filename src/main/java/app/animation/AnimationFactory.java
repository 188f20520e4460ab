/*
 * Builds a shake Animation for a view, either as a bare rotation or as a set that scales up, rocks
 * and scales back down. The boolean picks the form, and each call returns a new object.
 */
package app.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public final class AnimationFactory {
   /**
    * With composite true the timeline is: scale to 1.2x over 0–200 ms, rotation over 200–700 ms, a
    * 50 ms pause, then scale back to 1.0x over 750–950 ms.
    */
   public static Animation createShake(boolean composite) {
      Object result;
      if (composite) {
         // Passing false lets each child keep the interpolator set on it, rather than all children
         // sharing one from the set.
         AnimationSet compositeAnimation = new AnimationSet(false);
         // A pivot of 0.5 relative to the view keeps scaling and rotation centred on it.
         ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0F, 1.200000048F, 1.0F, 1.200000048F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
         scaleAnimation1.setDuration(200L);
         RotateAnimation rotate = new RotateAnimation(0.0F, 20.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
         // CycleInterpolator(2) maps time through two sine cycles, so the angle swings
         // 0→20→0→-20→0 twice within 500 ms and ends back at 0 rather than at 20 degrees.
         rotate.setInterpolator(new CycleInterpolator(2.0F));
         rotate.setRepeatCount(0);
         rotate.setDuration(500L);
         rotate.setStartOffset(200L);
         ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.200000048F, 1.0F, 1.200000048F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
         scaleAnimation2.setDuration(200L);
         scaleAnimation2.setStartOffset(750L);
         compositeAnimation.addAnimation(scaleAnimation1);
         compositeAnimation.addAnimation(rotate);
         compositeAnimation.addAnimation(scaleAnimation2);
         result = compositeAnimation;
      } else {
         // Without composite the same rotation plays alone, with no start offset, so it begins at
         // once.
         RotateAnimation rotate = new RotateAnimation(0.0F, 20.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
         rotate.setInterpolator(new CycleInterpolator(2.0F));
         rotate.setRepeatCount(0);
         rotate.setDuration(500L);
         result = rotate;
      }

      return (Animation)result;
   }
}
