package o;

/**
 * This class defines a task executor.
 *
 * A task executor takes in tasks and execute them. The tasks can be posted on main or on its own
 * thread.
 */
public abstract class TaskExecutor {
    /**
     * API to return if the current thread is the main thread.
     */
    public abstract boolean isMainThread();
    /**
     * Call this to post the task on the main thread.
     */
    public abstract void postToMainThread(Runnable task);
    /**
     * Call this to post the task on this executor thread.
     */
    public abstract void execute(Runnable task);
}
