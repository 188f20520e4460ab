package app.imageload;

import androidx.media3.common.e0_2;

import kotlin.jvm.functions.Function1;

/**
 * Starts the request it is given at the request's size, with no target (its listener gets the
 * result); always returns null.
 */
public final class SizeOverrideAction implements Function1 {
    public final ImageRequest requestParams;

    public SizeOverrideAction(ImageRequest requestParams) {
        this.requestParams = requestParams;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PageRefreshable builder = (PageRefreshable) obj;
        e0_2 size = this.requestParams.getFormat();
        // Uses the requested size only when width and height are both non-zero. Otherwise
        // Integer.MIN_VALUE is passed for both.
        if (size != null) {
            int height = size.b;
            if (height != 0) {
                int width = size.a;
                if (width != 0) {
                    builder.submit(width, height);
                    return null;
                }
            }
        }
        builder.submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        return null;
    }
}
