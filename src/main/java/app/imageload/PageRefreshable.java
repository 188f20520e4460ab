package app.imageload;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;

/**
 * The app's Glide request: a RequestBuilder that the image loader builds, keeps in its load
 * listeners and hands back to an ImageUpdateCallback when the image is to be loaded again.
 */
public class PageRefreshable<TranscodeType> extends RequestBuilder<TranscodeType> {

    /** Takes over the manager, options and model of [other], loading into [transcodeClass]. */
    public PageRefreshable(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }
}
