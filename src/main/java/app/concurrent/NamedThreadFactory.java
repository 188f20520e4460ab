/*
 * Produces threads from the JDK default thread factory, first wrapping each submitted task in a_2
 * with the argument 2, then giving the new thread one fixed name.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegateFactory = Executors.defaultThreadFactory();
    public final String threadName;

    public NamedThreadFactory(String str) {
        this.threadName = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The task is wrapped before it is handed to the default factory
        Runnable runnable2 = new com.bumptech.glide.load.engine.a_2(2, runnable);
        Thread newThread = this.delegateFactory.newThread(runnable2);
        // No counter or suffix is added, so every thread made by one instance has the same name.
        newThread.setName(this.threadName);
        return newThread;
    }
}
