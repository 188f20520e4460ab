/*
 * Builds and starts Glide image loads from an ImageRequest. The entry points return early for a
 * null context or a destroyed or finishing Activity. They then hand the request to
 * ImageUrlProcessor.convert with an action object that carries this loader. buildRequest turns the
 * request's settings into a typed Glide request and attaches a listener holding the loader,
 * request, callback and a DiskJournal. scheduleRetry reads the static retryConfig shared by all
 * loaders and, within its limits, posts a delayed retry runnable on EnvManager.mainHandler.
 */
package app.imageload2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.renvovia.common.bean.ImageRetryBean;
import com.renvovia.common.imageloader.ImageUrlProcessor;
import com.renvovia.library.bean.NbPerfBean;

import app.device.EnvManager;
import disk.cache.DiskJournal;
import app.imageload.PageRefreshable;
import app.imageload.BitmapLoadListener;
import app.imageload.DrawableLoadListener;
import app.imageload.ImageRequest;
import app.imageload.ImageUpdateCallback;
import app.imageload.LoadAction2;
import app.imageload.ModeAction;
import app.imageload.ModeCallback;
import app.imageload.Padding2;
import app.imageload.SizeOverrideAction;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import vessel.web.SwitchRunnable;

import java.util.ArrayList;
import java.util.List;

public final class GlideImageLoader {

    /**
     * Static and shared across instances; while it is null or its enable flag is false,
     * scheduleRetry posts nothing.
     */
    public static ImageRetryBean retryConfig;

    /**
     * Returns the attempt count read before any increment, so a first failure returns 0. A retry
     * is posted only when the config exists and is enabled, a callback is given and the count is
     * below the maximum. For example, with intervals [500, 2000] and a maximum of 3, count 1
     * becomes 2 and waits 2000 ms, while count 2 becomes 3 and waits 3000 ms because the list has
     * no third entry.
     */
    public static int scheduleRetry(GlideImageLoader loader, PageRefreshable request, ImageRequest in, ImageUpdateCallback callback) {
        int attempt = in.getRetryCount();
        ImageRetryBean config = retryConfig;
        if (config != null && config.getEnable() && callback != null && attempt < config.getMaxRetryCount()) {
            in.setRetryCount(attempt + 1);
            List<Long> intervals = config.getRetryInterval();
            long delay = intervals != null && attempt < intervals.size() ? intervals.get(attempt) : 3000L;
            EnvManager.mainHandler.postDelayed(new SwitchRunnable(29, callback, request), delay);
        }
        return attempt;
    }

    /**
     * The Glide builder type and the listener type both follow whether a progress callback is
     * present, so the listener always matches the request's resource class. getDiskCacheStrategy()
     * is dereferenced without a null check, so it must return a value.
     */
    public PageRefreshable buildRequest(Context context, ImageRequest in, ImageUpdateCallback callback) {
        // A request with a bitmap callback (progressCallback) loads a bitmap; the others a drawable.
        PageRefreshable request2 = in.getProgressCallback() != null
                ? new PageRefreshable(Bitmap.class, Glide.with(context).asBitmap())
                : new PageRefreshable(Drawable.class, Glide.with(context).asDrawable());
        if (in.getPlaceholderRes() != null) {
            // A resource, when set, takes precedence over the URL. The theme lets themed drawables
            // resolve, and the resource signature keys cached copies to the app's version and
            // night-mode state.
            request2.load(in.getPlaceholderRes()).theme(context.getTheme()).signature(AndroidResourceSignature.obtain(context));
        } else {
            request2.load(in.getUrl());
        }
        if (in.getPriority() != null) {
            request2.priority(in.getPriority());
        }
        if (in.getSkipMemoryCache()) {
            request2.skipMemoryCache(true);
        }
        // The cache strategy is chosen by the position of the configured constant.
        switch (in.getDiskCacheStrategy().ordinal()) {
            // Ordinals 0 to 3 map to ALL, NONE, RESOURCE and DATA; any later constant falls
            // through to AUTOMATIC.
            case 0:
                request2.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case 1:
                request2.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case 2:
                request2.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case 3:
                request2.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            default:
                request2.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
        }
        if (in.getScaleType() != null) {
            switch (in.getScaleType()) {
                // Any other scale type adds no fitting call, leaving Glide's default.
                case CenterCrop:
                    request2.centerCrop();
                    break;
                case CenterInside:
                    request2.centerInside();
                    break;
                case FitCenter:
                    request2.fitCenter();
                    break;
                default:
                    break;
            }
        }
        // The four radii go to the corners in the order left, top, right, bottom.
        Padding2 corners = in.getLoadingPlaceholder();
        // Rounding is added only when corner values exist; each value is passed to
        // GranularRoundedCorners as a pixel radius.
        if (corners != null) {
            request2.transform(new GranularRoundedCorners(corners.left, corners.top, corners.right, corners.bottom));
        }
        if (in.getErrorRes() != null) {
            // The boxed resource id is unboxed only after the null check, so a missing id simply
            // sets no error drawable.
            request2.error((int) in.getErrorRes());
        }
        if (in.getTransformation() != null) {
            request2.placeholder(in.getTransformation());
        }
        // An explicit size wins only when both dimensions are nonzero, e.g. a=300, b=200 gives
        // override(300, 200). Otherwise, a target laid out as wrap_content (-2) in either
        // dimension gets Integer.MIN_VALUE, Glide's original-size marker, so the load does not
        // depend on the view's measured size.
        if (in.getFormat() != null && in.getFormat().b != 0 && in.getFormat().a != 0) {
            request2.override(in.getFormat().a, in.getFormat().b);
        } else if (in.getTarget() != null && in.getTarget().getLayoutParams() != null && (in.getTarget().getLayoutParams().width == -2 || in.getTarget().getLayoutParams().height == -2)) {
            request2.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        ArrayList list = new ArrayList();
        if (list.size() > 0) {
            Transformation[] arr = (Transformation[]) list.toArray(new Transformation[list.size()]);
            Transformation[] transforms = arr;
            if (transforms.length > 1) {
                request2.transform(new MultiTransformation(transforms));
            } else if (transforms.length == 1) {
                request2.transform(transforms[0]);
            } else {
                request2.dontTransform();
            }
        }
        DiskJournal diskJournal = new DiskJournal(in);
        // A start-of-load perf record is created only when the journal has a URL, the transition
        // is absent or its offsetX is not 4, success tracing is switched on and the journal is
        // dirty.
        if (diskJournal.url != null && (in.getTransition() == null || in.getTransition().offsetX != 4) && DiskJournal.successTracing && diskJournal.dirty) {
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
                    null
            );
        }
        request2.listener(in.getProgressCallback() != null
                ? new BitmapLoadListener(this, request2, in, callback, diskJournal)
                : new DrawableLoadListener(this, request2, in, callback, diskJournal));
        return request2;
    }

    public void loadWithCallback(Context context, ImageRequest in) {
        // Requests without a target view belong to loadWithListener; here they are dropped
        // silently, as is a null context.
        if (context == null || in.getTarget() == null) return;
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        // With an image callback, the action also holds this loader; otherwise it holds only the
        // request.
        ModeAction sizeAction = in.getImageCallback() != null ? new ModeAction(this, in) : new ModeAction(in);
        ImageUrlProcessor.INSTANCE.convert(context, in, new ModeCallback(this, context, sizeAction, 1));
    }

    /**
     * Loads the request, with or without a target view: into the view when it names one.
     */
    public void load(Context context, ImageRequest in) {
        if (in.getTarget() != null) {
            loadWithCallback(context, in);
        } else {
            loadWithListener(context, in);
        }
    }

    /**
     * Unlike loadWithCallback, this path accepts a request with no target view and checks only the
     * context before URL conversion.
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
