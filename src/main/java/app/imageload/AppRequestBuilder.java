package app.imageload;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The app's request builder for one image load (what Glide's generated request class is for an
 * app module); GlideImageLoader builds it and the load listeners resubmit it on retry.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    public AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
