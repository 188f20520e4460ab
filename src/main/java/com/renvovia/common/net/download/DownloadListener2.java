/*
 * Base for download callbacks that hold a url and path. Subclasses get each stream item in onData,
 * and onDownLoadEvent receives DownLoadStateBean events on the main thread once registered with
 * EventBus.
 */
package com.renvovia.common.net.download;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DownloadListener2 {
    public final String url;
    public final String path;

    public DownloadListener2(String url, String path) {
        this.url = url;
        this.path = path;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownLoadEvent(DownLoadStateBean event) {
        long progress = event.getBytesLoaded(); // 已下载的数据
        long total = event.getTotal();
    }

    /**
     * 数据回调
     *
     * @param data 下载流发出的数据
     */
    public abstract void onData(Object data);
}
