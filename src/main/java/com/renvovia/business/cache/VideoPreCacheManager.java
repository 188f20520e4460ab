/*
 * Runs video pre-caching on a small bounded shared thread pool and keeps a URL from being queued
 * again while it is pending. preCacheVideo claims the URL in pendingUrls, submits a task, then
 * reads a thread-local flag that the rejection handler sets to learn whether the pool dropped the
 * task, and releases the claim if so. The two DataSource factories are built lazily on first
 * access.
 */
package com.renvovia.business.cache;

import androidx.annotation.Nullable;

import com.google.common.collect.ConcurrentHashMultiset;
import com.renvovia.log.utils.LogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 视频预缓存管理器
 */
public abstract class VideoPreCacheManager {

    public static final Lazy dataSourceFactory = LazyKt.lazy(VideoDataSourceFactory.INSTANCE);

    /**
     * 详情页缓存 DataSource
     */
    public static final Lazy detailCacheDataSource = LazyKt.lazy(DetailDataSourceFactory.INSTANCE);

    /**
     * Bounded so pre-caching cannot grow without limit: a queue of 12 tasks, up to 2 × core + 1
     * threads, and core threads also time out after 30 seconds idle.
     */
    public static final ThreadPoolExecutor executor;

    /**
     * Holds each URL that is currently claimed, with a count of at most one per URL through
     * preCacheVideo.
     */
    public static final ConcurrentHashMultiset pendingUrls=ConcurrentHashMultiset.create();

    /**
     * Written by the rejection handler, which ThreadPoolExecutor runs on the submitting thread, so
     * preCacheVideo can see its own rejection right after submit.
     */
    private static final ThreadLocal<Boolean> discardedOnThread = new ThreadLocal<>();

    static {
        // Core size clamps processors minus one to the range 2 to 4. Example: 8 processors give
        // min(7, 4) = 4 core threads and 9 maximum, while 2 processors give max(2, 1) = 2.
        int corePoolSize = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
        LinkedBlockingQueue workQueue = new LinkedBlockingQueue(12);
        ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
        // Overridden to record the rejection instead of dropping the task silently; the task is
        // still not run.
        ThreadPoolExecutor.DiscardPolicy discardPolicy = new ThreadPoolExecutor.DiscardPolicy() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                discardedOnThread.set(Boolean.TRUE);
            }
        };
        TimeUnit timeUnit = TimeUnit.SECONDS;
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, (corePoolSize * 2) + 1, 30L, timeUnit, workQueue, defaultThreadFactory, discardPolicy);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor=threadPoolExecutor;
    }

    /**
     * 预缓存视频
     *
     * @param url 视频链接
     */
    public static void preCacheVideo(@Nullable String url) {
        LogUtil.d("VideoCacheManager", "preCacheVideo: " + url);
        // setCount(url, 0, 1) succeeds only when the count is 0 at that moment, so concurrent
        // calls with the same URL cannot both pass. A null URL is ignored.
        if (url == null || !pendingUrls.setCount(url, 0, 1)) {
            return;
        }
        // Clears any leftover flag first, so the check below sees only this submission's
        // rejection.
        discardedOnThread.remove();
        executor.submit(new androidx.activity.d_2(url,  18));
        // The pool was full, so the claim is released and a later call for this URL can try again.
        if (discardedOnThread.get() != null) {
            discardedOnThread.remove();
            pendingUrls.remove(url);
        }
    }
}
