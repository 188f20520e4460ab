package app.animation;

/**
 * Where an animation stands between two keyframes: the frames and values at both ends and how far
 * along it is, both linearly and after the keyframe's interpolator.
 */
public final class FrameInfo {
   public float startFrame;
   public float endFrame;
   public Object startValue;
   public Object endValue;
   public float linearKeyframeProgress;
   public float interpolatedKeyframeProgress;
   public float overallProgress;
}
