/*
 * ExecutorService facade over one static ThreadPoolExecutor built during class initialization.
 * getInstance hands out a lazily created singleton, but that object holds no state of its own.
 * Every override checks the shared executor with Glide's Preconditions and forwards the call
 * unchanged, so results, blocking and exceptions are those of ThreadPoolExecutor. Shutting down
 * through it stops the pool for the whole process.
 */
package com.renvovia.common.util;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.bumptech.glide.util.Preconditions;

/**
 * 基于 JDK ThreadPoolExecutor 的线程池管理器
 */
public final class ThreadPoolManager implements ExecutorService {

    public static volatile ThreadPoolManager instance = null;

    public static final ThreadPoolExecutor executor;

    static {
        int cores = Runtime.getRuntime().availableProcessors();
        
        // 核心线程数随 CPU 核数变化，限制在 2 到 4 之间
        int corePoolSize = Math.max(2, Math.min(cores - 1, 4));
        // With 8 processors, core = max(2, min(7, 4)) = 4 and max = 17. With 1 processor, core =
        // max(2, 0) = 2 and max = 3, so max never falls below core.
        int maxPoolSize = cores * 2 + 1;
        int keepAliveTime = 30;

        // ThreadPoolExecutor only starts threads beyond the core count once the 128-slot queue is
        // full; with every thread busy and the queue full, the default abort policy throws
        // RejectedExecutionException.
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveTime,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(128),
                Executors.defaultThreadFactory()
        );

        // Core threads also stop after 30 idle seconds, so an idle pool shrinks to zero threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolManager getInstance() {
        // Double-checked locking; the volatile field makes the fully constructed instance visible
        // to other threads.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        Preconditions.checkNotNull(executor, "Argument must not be null");
        return executor.awaitTermination(timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        Preconditions.checkNotNull(executor, "Argument must not be null");
        executor.execute(command);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        Preconditions.checkNotNull(executor, "Argument must not be null");
        return executor.invokeAll(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        Preconditions.checkNotNull(executor, "Argument must not be null");
        return executor.invokeAny(tasks);
    }

    @Override
    public boolean isShutdown() {
        Preconditions.checkNotNull(executor, "Argument must not be null");
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        Preconditions.checkNotNull(executor, "Argument must not be null");
        return executor.isTerminated();
    }

    @Override
    public void shutdown() {
        // The pool is static final and never rebuilt, so after this, execute and submit are
        // rejected.
        Preconditions.checkNotNull(executor, "Argument must not be null");
        executor.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        // Interrupts running tasks and returns the queued ones that never started.
        Preconditions.checkNotNull(executor, "Argument must not be null");
        return executor.shutdownNow();
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        Preconditions.checkNotNull(executor, "Argument must not be null");
        return executor.submit(task);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks,
                                          long timeout, TimeUnit unit) throws InterruptedException {
        Preconditions.checkNotNull(executor, "Argument must not be null");
        return executor.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks,
                            long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        Preconditions.checkNotNull(executor, "Argument must not be null");
        return executor.invokeAny(tasks, timeout, unit);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        Preconditions.checkNotNull(executor, "Argument must not be null");
        return executor.submit(task, result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        Preconditions.checkNotNull(executor, "Argument must not be null");
        return executor.submit(task);
    }
}
