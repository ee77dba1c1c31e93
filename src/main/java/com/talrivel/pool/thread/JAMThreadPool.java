/*
 * Runs named tasks on a fixed-size executor that is built on first use, wrapping each task in a
 * pooled JAMRunnable. When the executor is shut down, the task runs on the calling thread instead.
 */
package com.talrivel.pool.thread;

import androidx.annotation.Keep;

import com.talrivel.util.debug.JAMDebug;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JAMThreadPool {
    /**
     * Read only when the executors are first built; changing it later does not resize an existing
     * pool.
     */
    public static int fixedThreadCount = 5;
    private static ExecutorService fixedExecutor;
    private static ExecutorService poolExecutor;

    @Keep
    public static void Submit(String content, Runnable runnable) {
        execute(content, runnable, "");
    }

    /**
     * The null check here is not synchronized; initExecutors is synchronized and checks again, so
     * concurrent first calls still create one executor.
     */
    public static void execute(String content, Runnable runnable, String extra) {
        if (fixedExecutor == null) {
            initExecutors(fixedThreadCount);
        }
        JAMDebug.LogD("jam_common", "JAMThreadPool Submit thread name is : " , Thread.currentThread().getName(),",mContent=",content);
        // initExecutors never replaces a shut-down executor, so once it is shut down every later
        // task runs inline on the caller, without the thread renaming.
        if(fixedExecutor != null && !fixedExecutor.isShutdown()) {
            JAMRunnable jamRunnable = JAMRunnable.obtain(content, runnable, extra);
            fixedExecutor.execute(jamRunnable);
        }else {
            JAMDebug.LogE("jam_common", "JAMThreadPool Submit isShutdown = true");
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public static synchronized void initExecutors(int threadsFixed) {
        if (fixedExecutor == null) {
            fixedExecutor = Executors.newFixedThreadPool(threadsFixed);
        }
        if (poolExecutor == null) {
            // Four core and eight maximum threads with a 16-slot queue. AbortPolicy throws
            // RejectedExecutionException when all eight threads are busy and the queue is full.
            poolExecutor = new ThreadPoolExecutor(4, 8
                    , 0L, TimeUnit.MILLISECONDS
                    , new LinkedBlockingQueue<>(16)
                    , Executors.defaultThreadFactory()
                    , new ThreadPoolExecutor.AbortPolicy());
        }
    }
}
