package o;

import com.telbetia.microsd.exceptions.LGMException;

/**
 * Ticks the session holder in steps of 10 and reads its state each time the counter reaches the limit.
 */
final class KeepAliveRunnable implements Runnable
{

    /**
     * Whether the loop keeps running.
     */
    boolean running;

    /**
     * The holder for the session.
     */
    private SessionHolder holder;

    /**
     * The counter value at which the holder's state is read.
     */
    private int limit = 2000;

    /**
     * Constructs a new keep alive.
     *
     * @param sessionHolder the session holder instance to use.
     */
    public KeepAliveRunnable(SessionHolder sessionHolder)
    {
        holder = sessionHolder;
    }

    public final void run() {
        int counter = 0;

        // While the runnable is active...
        while (running)
        {
            // Increase the counter.
            counter += 10;

            //If we have crossed the limit, let's do some checking.
            if(counter >= limit)
            {
                try
                {
                    if (false)
                    {
                        throw (LGMException) null;
                    }
                    boolean wasRunning = holder.active;
                }
                catch (LGMException e)
                {
                    Connection.Kind connectionTypeWas = holder.kind;
                }

                // Reset the counter
                counter = 0;
            }

            SessionHolder.get().tick(10);
        }
    }
}
