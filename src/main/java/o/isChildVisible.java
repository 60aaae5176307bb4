/*
 * Logger that reports the name its holder had when it was created and answers true to every level
 * check; the event queue is stored but not read by the methods shown here.
 */
package o;

import java.util.Queue;

public final class isChildVisible implements Logger {

    private String name;
    private LoggerHolder loggerHolder;
    private Queue<LoggingEvent> eventQueue;
    /**
     * Creates a logger named after the given holder.
     *
     * @param loggerHolder {@linkplain LoggerHolder} object
     * @param eventQueue {@link Queue<LoggingEvent>} object
     */
    public isChildVisible(LoggerHolder loggerHolder, Queue<LoggingEvent> eventQueue) {
        this.loggerHolder = loggerHolder;
        // The name is read once here, so a later change to the holder's name is not reflected by
        // getName.
        this.name = loggerHolder.getName();
        this.eventQueue = eventQueue;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }
}
