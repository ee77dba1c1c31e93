/*
 * Wrapper the thread pool runs in place of a caller's task. obtain takes an instance from
 * ObjectPool, or creates one when none comes back, and fills it. run renames the worker thread
 * after the task, runs the target, then clears the instance and hands it back to the pool.
 */
package com.talrivel.pool.thread;

import com.talrivel.util.debug.JAMDebug;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import util.ObjectPool;

import event.BaseEvent;

public class JAMRunnable extends BaseEvent implements Runnable {
    /**
     * Only gates one log line in obtain.
     */
    protected static boolean isCleanLogEnabled;
    /**
     * Maps a thread id to the name the thread had when first seen. The pool's threads share it.
     */
    private final static Map threadNames = new ConcurrentHashMap();
    private String name = "";
    private String extra = "";
    private Runnable target;

    protected static JAMRunnable obtain(String content, Runnable target, String contentData) {
        JAMRunnable runnable = (JAMRunnable) ObjectPool.obtain(JAMRunnable.class);
        if (runnable == null) {
            runnable = new JAMRunnable();
        }
        runnable.target = target;
        runnable.name = content;
        runnable.extra = contentData;
        if (isCleanLogEnabled) {
            JAMDebug.LogInfo("JAMRunnable is Clean");
        }
        return runnable;
    }

    private void reset() {
        this.target = null;
        this.name = null;
    }

    @Override
    public void clear() {
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        // remember each worker thread's original name so it can be used as a suffix
        if (!threadNames.containsKey(thread.getId())) {
            threadNames.put(thread.getId(), thread.getName());
        }
        // Example: task "load" on a thread first seen as "pool-1-thread-2" with id 17 is named
        // "load(pool-1-thread-2)#17". Using the stored first name stops earlier task names from
        // piling up in the suffix.
        thread.setName(name + "(" + threadNames.get(thread.getId()) + ")#" + thread.getId());
        JAMDebug.LogI("JAMThreadPool JAMRunnable thread name is : " + thread.getName());
        if (this.target != null) {
            this.target.run();
        }
        // If target.run throws, these two steps are skipped and this instance does not go back to
        // the pool.
        reset();
        ObjectPool.release(this);
    }
}
