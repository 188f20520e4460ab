package app.imageload2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.renvovia.common.bean.ImageRetryBean;
import com.renvovia.common.imageloader.ImageUrlProcessor;
import com.renvovia.library.bean.NbPerfBean;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.device.EnvManager;
import disk.cache.DiskJournal;
import app.imageload.PageRefreshable;
import app.imageload.AppRequestManager;
import app.imageload.BitmapLoadListener;
import app.imageload.DrawableLoadListener;
import app.imageload.ImageRequest;
import app.imageload.ImageUpdateCallback;
import app.imageload.LoadAction2;
import app.imageload.ModeAction;
import app.imageload.ModeCallback;
import app.imageload.SizeOverrideAction;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import vessel.web.SwitchRunnable;

import java.util.ArrayList;
import java.util.List;

public final class GlideImageLoader {

    /**
     * While null, scheduleRetry never schedules anything.
     */
    public static ImageRetryBean retryConfig;

    /**
     * Retries only when enabled, a callback exists and the count is below the maximum. Returns the
     * count from before the increment. The delay comes from the interval list, indexed by that
     * count, else 3000 ms. For example, with [500, 1000], attempt 0 waits 500 and attempt 2 waits
     * 3000.
     */
    public static int scheduleRetry(GlideImageLoader loader, PageRefreshable request, ImageRequest in, ImageUpdateCallback callback) {
        int attempt = in.retryCount;
        ImageRetryBean config = retryConfig;
        if (config != null && config.getEnable() && callback != null && attempt < config.getMaxRetryCount()) {
            in.retryCount = attempt + 1;
            List<Long> intervals = config.getRetryInterval();
            long delay = intervals != null && attempt < intervals.size() ? intervals.get(attempt) : 3000L;
            EnvManager.mainHandler.postDelayed(new SwitchRunnable(29, callback, request), delay);
        }
        return attempt;
    }

    public PageRefreshable buildRequest(Context context, ImageRequest in, ImageUpdateCallback callback) {
        PageRefreshable request2;
        // Video takes precedence over gif when both flags are set.
        if (in.asVideo) {
            request2 = (PageRefreshable) ((AppRequestManager) Glide.d(context)).c(GifDrawable.class).I_2(RequestManager.l);
        } else if (in.asGif) {
            request2 = ((AppRequestManager) Glide.d(context)).t();
        } else {
            request2 = (PageRefreshable) ((AppRequestManager) Glide.d(context)).c(Drawable.class);
        }
        // A placeholder resource replaces the url as the source. It is tied to the context theme
        // and a ThemeSignature, so cached results are kept apart per theme.
        if (in.placeholderRes != null) {
            BaseRequestOptions placeholderRequest = request2.S(in.placeholderRes);
            Context ctx2 = request2.w;
            placeholderRequest = (PageRefreshable) (RequestBuilder) ((RequestBuilder) placeholderRequest.B(ctx2.getTheme())).z(AndroidResourceSignature.obtain(ctx2));
        } else {
            request2.S(in.url);
        }
        if (in.priority != null) {
            request2.u(in.priority);
        }
        if (in.thumbnail != null) {
            request2.e0(in.thumbnail);
        }
        // The cache strategy is chosen by the position of the configured constant.
        switch (in.cacheStrategy.ordinal()) {
            case 0:
                request2.X(DiskCacheStrategy.b);
                break;
            case 1:
                request2.X(DiskCacheStrategy.c);
                break;
            case 2:
                request2.X(DiskCacheStrategy.e);
                break;
            case 3:
                request2.X(DiskCacheStrategy.d);
                break;
            // Every ordinal past 3 falls back to this strategy, including constants added later.
            default:
                request2.X(DiskCacheStrategy.f);
                break;
        }
        if (in.scaleType != null) {
            switch (in.scaleType) {
                case CenterCrop:
                    request2.V();
                    break;
                case CenterInside:
                    request2.W();
                    break;
                case FitCenter:
                    request2.w(com.bumptech.glide.load.resource.bitmap.l_2.b, new com.bumptech.glide.load.resource.bitmap.s(), true);
                    break;
                default:
                    break;
            }
        }
        // A uniform radius and per-corner radii are both applied when both are set.
        if (in.roundRadius > 0) {
            request2.E(new RoundedCorners(in.roundRadius), true);
        }
        if (in.padding != null) {
            request2.E(new GranularRoundedCorners(in.padding.topLeft, in.padding.topRight, in.padding.bottomRight, in.padding.bottomLeft), true);
        }
        if (in.errorRes != null) {
            request2.s(in.errorRes);
        }
        if (in.placeholderDrawable != null) {
            request2.t(in.placeholderDrawable);
        }
        // An explicit size is used only when both sides are nonzero. Otherwise, a wrap_content
        // target (-2) loads at Integer.MIN_VALUE, which Glide treats as the original size.
        if (in.size != null && in.size.b != 0 && in.size.a != 0) {
            request2.r(in.size.a, in.size.b);
        } else if (in.target != null && in.target.getLayoutParams() != null && (in.target.getLayoutParams().width == -2 || in.target.getLayoutParams().height == -2)) {
            request2.r(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        ArrayList list = new ArrayList();
        if (list.size() > 0) {
            Transformation[] arr = (Transformation[]) list.toArray(new Transformation[list.size()]);
            Transformation[] transforms = arr;
            if (transforms.length > 1) {
                request2.E(new MultiTransformation(transforms), true);
            } else if (transforms.length == 1) {
                request2.D(transforms[0]);
            } else {
                request2.x();
            }
        }
        DiskJournal diskJournal = new DiskJournal(in);
        // A start trace is recorded only when tracing is on, the journal has a url and is dirty,
        // and gravity offsetX is not 4.
        if (diskJournal.url != null && (in.gravity == null || in.gravity.offsetX != 4) && DiskJournal.successTracing && diskJournal.dirty) {
            diskJournal.perfBean = new NbPerfBean(
                    "img",
                    0L,
                    "img_start",
                    null,
                    null,
                    (String) diskJournal.url,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    (String) diskJournal.traceId,
                    null,
                    24538,
                    null
            );
        }
        // Gifs get a bitmap listener. Video and static images get a drawable listener.
        if (in.asGif) {
            request2.O(new BitmapLoadListener(this, request2, in, callback, diskJournal));
        } else {
            request2.O(new DrawableLoadListener(this, request2, in, callback, diskJournal));
        }
        return request2;
    }

    /**
     * Needs a target and skips destroyed or finishing activities. The request is built later, from
     * the callback passed to convert.
     */
    public void loadWithCallback(Context context, ImageRequest in) {
        if (context == null || in.target == null) return;
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        ModeAction sizeAction = new ModeAction(in);
        ImageUrlProcessor.INSTANCE.convert(context, in, new ModeCallback(this, context, sizeAction, 1));
    }

    /**
     * Loads the request, with or without a target view.
     */
    public void load(Context context, ImageRequest in) {
        loadWithListener(context, in);
    }

    /**
     * Unlike loadWithCallback, this does not require a target.
     */
    public void loadWithListener(Context context, ImageRequest in) {
        if (context == null) return;
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        SizeOverrideAction sizeAction = new SizeOverrideAction(in);
        ImageUrlProcessor.INSTANCE.convert(context, in, new LoadAction2(this, context, sizeAction));
    }
}
