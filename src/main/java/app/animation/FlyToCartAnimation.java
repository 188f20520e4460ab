/*
 * Builds an AnimationSet that makes a view pop, then shrink, fade and travel from one point to
 * another. A 350 ms scale-up runs first. Four children then share a 700 ms window that starts at
 * 350 ms, so the whole flight lasts 1050 ms.
 */
package app.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class FlyToCartAnimation extends AnimationSet {
   /**
    * from and to are read at indexes 0 and 1 as x and y, so each needs at least two elements.
    * heightPercentage is a fraction of the view and is used for both pivot coordinates. highlight
    * picks the vertical easing.
    */
   public FlyToCartAnimation(int[] from, int[] to, float heightPercentage, boolean highlight) {
      super(false);
      // The pivot is relative to the view itself, so heightPercentage sets the pivot as a
      // fraction of the view's width and height.
      ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, heightPercentage, Animation.RELATIVE_TO_SELF, heightPercentage);
      scaleAnimation1.setInterpolator(new AccelerateDecelerateInterpolator());
      scaleAnimation1.setDuration(350L);
      ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0F, 0.2F, 1.0F, 0.2F, Animation.RELATIVE_TO_SELF, heightPercentage, Animation.RELATIVE_TO_SELF, heightPercentage);
      scaleAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
      scaleAnimation2.setDuration(700L);
      scaleAnimation2.setStartOffset(350L);
      // The offsets are the raw difference of the two points, and TranslateAnimation's four-float
      // constructor treats them as pixels. For example, from {100, 800} to {600, 200} gives deltaX
      // 500 and deltaY -600.
      int deltaX = to[0] - from[0];
      int deltaY = to[1] - from[1];
      // X and Y move in separate animations so that each can ease differently, and X is always
      // linear.
      TranslateAnimation translateAnimation1 = new TranslateAnimation(0.0F, (float)deltaX, 0.0F, 0.0F);
      translateAnimation1.setInterpolator(new LinearInterpolator());
      translateAnimation1.setRepeatCount(0);
      translateAnimation1.setDuration(700L);
      translateAnimation1.setStartOffset(350L);
      TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float)deltaY);
      // When highlight is false, Y eases in and out while X stays linear, which bends the path
      // into a curve. When it is true, both axes are linear and the view moves in a straight line.
      if (!highlight) {
         translateAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
      } else {
         translateAnimation2.setInterpolator(new LinearInterpolator());
      }

      translateAnimation2.setRepeatCount(0);
      translateAnimation2.setDuration(700L);
      translateAnimation2.setStartOffset(350L);
      AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0F, 0.8F);
      alphaAnimation2.setDuration(700L);
      alphaAnimation2.setStartOffset(350L);
      // With fill-after off, the view is drawn at its own position again once the set ends.
      this.setFillAfter(false);
      this.addAnimation(scaleAnimation1);
      this.addAnimation(scaleAnimation2);
      this.addAnimation(translateAnimation1);
      this.addAnimation(translateAnimation2);
      this.addAnimation(alphaAnimation2);
   }
}
