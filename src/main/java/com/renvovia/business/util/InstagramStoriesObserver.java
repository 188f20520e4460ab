/*
 * Collects two downloaded files, an image and an overlay, from a stream of (key, File) Pairs and
 * shares them to Instagram Stories once the stream completes. The files array is shared with the
 * caller. onNext writes into it by key, and onComplete reads from it and then reports true through
 * the result callback.
 */
package com.renvovia.business.util;

import android.content.Context;
import android.util.Pair;

import com.renvovia.business.jsbridge.ResultCallback;

import net.gardanex.ErrorHandlerHolder;
import net.gardanex.ErrorHandlingObserver;

import java.io.File;
import java.util.Objects;

public final class InstagramStoriesObserver extends ErrorHandlingObserver {

    public final ResultCallback bridge;
    public final Context context;
    public final File[] files;
    public final String imageKey;
    public final String overlayKey;
    public final String caption;
    public final String title;

    public InstagramStoriesObserver(ErrorHandlerHolder errorHandlerHolder, String imageKey, File[] files, String overlayKey, Context context, String caption, String title, ResultCallback bridge) {
        super(errorHandlerHolder);
        this.imageKey = imageKey;
        this.files = files;
        this.overlayKey = overlayKey;
        this.context = context;
        this.caption = caption;
        this.title = title;
        this.bridge = bridge;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        File[] downloaded = this.files;
        // A slot whose Pair never arrived keeps whatever value the caller put in the array.
        File image = downloaded[0];
        File overlay = downloaded[1];
        SocialShare.shareToInstagramMedia(this.context, "InstagramStories", "image/*", image, overlay, this.caption, this.title);
        this.bridge.onResult(Boolean.valueOf(true));
    }

    @Override
    public void onNext(Object value) {
        if (value instanceof Pair) {
            Pair pair = (Pair) value;
            String first = (String) pair.first;
            boolean isImage = Objects.equals(first, this.imageKey);
            File[] downloaded = this.files;
            // If imageKey equals overlayKey, only slot 0 is filled, because the image check wins.
            // Pairs with other keys and values that are not Pairs are ignored.
            if (isImage) {
                downloaded[0] = (File) pair.second;
            } else if (Objects.equals(first, this.overlayKey)) {
                downloaded[1] = (File) pair.second;
            }
        }
    }
}
