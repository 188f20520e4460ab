/*
 * Mutable set of options for one Glide load, covering placeholders, scaling, caching, listeners,
 * the URL and the target view. All fields are public and are set directly by callers. Unset object
 * fields are null, booleans false and fallbackRes 0, except diskCacheStrategy.
 */
package app.imageload;

import android.widget.ImageView;

import androidx.media3.common.e0_2;

import com.bumptech.glide.Priority;
import com.renvovia.common.imageloader.glide.GlideConfigInfoImpl;
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener;
import com.renvovia.common.imageloader.glide.progress.ResourceCallback;

import ui.placeholder.PlaceholderDrawable;

public final class GlideLoadParams {
    public GlideConfigInfoImpl.ScaleType scaleType;
    public Priority priority;
    public Integer placeholderId;
    public Integer errorId;
    public int fallbackRes;
    public PlaceholderDrawable transformation;
    public GravityConfig transition;
    public GlideLoadListener progressListener;
    public e0_2 format;
    public boolean skipMemoryCache;
    public boolean crossFade;
    /**
     * Defaults to AUTOMATIC, so a request that never sets a strategy still has one.
     */
    public GlideConfigInfoImpl.DiskCacheStrategy diskCacheStrategy = GlideConfigInfoImpl.DiskCacheStrategy.AUTOMATIC;
    public ResourceCallback progressCallback;
    public String url;
    public ImageCallback imageCallback;
    public Padding2 loadingPlaceholder;
    public PageRefreshable request;
    public ImageView imageView;
}
