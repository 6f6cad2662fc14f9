/*
 * Creates threads that all carry one fixed name and the daemon flag given at construction.
 */
package app.concurrent;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String threadName = this.threadName;
        // Throws NullPointerException if the stored name is null, before any thread exists.
        Intrinsics.checkNotNullParameter(threadName, "$name");
        Thread thread = new Thread(runnable, threadName);
        // Set here because a thread's daemon flag can only be changed before it starts.
        thread.setDaemon(this.daemon);
        return thread;
    }
}
