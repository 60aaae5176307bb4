/*
 * Creates single-thread scheduled executors whose remove-on-cancel policy comes from the system
 * property rx3.purge-enabled, read once when the class is initialised.
 */
package o;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class Rx3Scheduling {
    private static boolean purgeEnabled = readFlag("rx3.purge-enabled", new PropertyReader());
    /**
     * A missing property or a non-fatal failure while reading it gives true. Otherwise only the
     * exact string "true" enables the flag, so "TRUE" or "yes" disable it. Exceptions.throwIfFatal
     * rethrows fatal errors.
     */
    private static boolean readFlag(String property, Function<String, String> getter) {
        try {
            String value = getter.apply(property);
            if (value == null) {
                return true;
            }
            return "true".equals(value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            return true;
        }
    }


    public static ScheduledExecutorService newScheduler(ThreadFactory factory) {
        ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1, factory);
        // When enabled, a cancelled task leaves the work queue at cancellation instead of staying
        // until its delay expires.
        exec.setRemoveOnCancelPolicy(purgeEnabled);
        return exec;
    }


    static final class PropertyReader implements Function {

        @Override
        public Object apply(Object p1) {
            return System.getProperty((String)p1);
        }
    }
}
