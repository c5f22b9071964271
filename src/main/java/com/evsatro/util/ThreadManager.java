package com.evsatro.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The pool for background work such as downloads and reports. */
public class ThreadManager {
    private static ExecutorService threadPool;

    public static synchronized ExecutorService getThreadPollProxy() {
        if (threadPool == null) threadPool = Executors.newFixedThreadPool(3);
        return threadPool;
    }
}
