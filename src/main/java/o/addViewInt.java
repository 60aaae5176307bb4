/*
 * Thread factory in which every thread gets the exact stored name, with no counter, and priority
 * 10, Thread.MAX_PRIORITY.
 */
package o;

import java.util.concurrent.ThreadFactory;

public final class addViewInt implements ThreadFactory {
    public final String namePrefix;

    @Override
    public final Thread newThread(Runnable runnable) {
        String str = this.namePrefix;
        Thread thread = new Thread(runnable, str);
        thread.setPriority(10);
        return thread;
    }

    public addViewInt(String str) {
        this.namePrefix = str;
    }
}
