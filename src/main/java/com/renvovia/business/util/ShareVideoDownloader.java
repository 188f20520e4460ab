/*
 * Download listener for a share video. When data arrives, it takes the file at
 * directory/shareVideo.mp4 and stores it in slot 0 of the shared files array. It then shares that
 * file with the overlay from slot 1 to Instagram Stories and reports true.
 */
package com.renvovia.business.util;

import android.content.Context;

import com.renvovia.business.jsbridge.ResultCallback;
import com.renvovia.common.net.download.DownloadListener2;

import java.io.File;

public final class ShareVideoDownloader extends DownloadListener2 {

    public final ResultCallback bridge;
    public final Context context;
    public final String description;
    public final String directory;
    public final File[] files;
    public final String title;

    public ShareVideoDownloader(String url, File[] files, String directory, Context context, String title, String description, ResultCallback bridge) {
        super(url, "shareVideo.mp4");
        this.files = files;
        this.directory = directory;
        this.context = context;
        this.title = title;
        this.description = description;
        this.bridge = bridge;
    }

    @Override
    public void onData(Object data) {
        // The path is rebuilt from the directory and the fixed name also passed to the superclass,
        // so both names must stay the same.
        File file = new File(this.directory, "shareVideo.mp4");
        File[] downloaded = this.files;
        downloaded[0] = file;
        File overlay = downloaded[1];
        SocialShare.shareToInstagramMedia(this.context, "InstagramStories", "video/*", file, overlay, this.title, this.description);
        this.bridge.onResult(Boolean.valueOf(true));
    }
}
