/*
 * Function that receives a built Glide request and calls into() on the request's target view. The
 * one-argument constructor sets mode 1, which loads straight into the ImageView. The two-argument
 * constructor sets mode 0, which wraps the view in a GlideImageTarget so results reach the
 * request's ImageCallback. Both modes return null.
 */
package app.imageload;

import app.imageload2.GlideImageLoader;

import kotlin.jvm.functions.Function1;

public final class ModeAction implements Function1 {
    public final ImageRequest target;
    public final int mode;

    public ModeAction(ImageRequest target) {
        this.mode = 1;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PageRefreshable builder = (PageRefreshable) obj;
        switch (mode) {
            case 0:
                ImageRequest params = this.target;
                // The GlideImageTarget gets the same ImageRequest, so it can read that request's
                // callback when the result arrives.
                builder.into(new GlideImageTarget(params.getTarget(), params));
                return null;
            default:
                // Any mode other than 0 lets Glide set the result on the view directly.
                builder.into(this.target.getTarget());
                return null;
        }
    }

    public ModeAction(GlideImageLoader loader, ImageRequest target) {
        this.mode = 0;
        this.target = target;
    }
}
