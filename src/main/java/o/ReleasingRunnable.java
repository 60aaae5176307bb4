/*
 * Runs the wrapped command, then calls ReaderException on its clone owner; both are public final
 * fields, fixed by the constructor and read into locals before use.
 */
package o;

public final class ReleasingRunnable implements Runnable {
    public final Runnable command;

    public final clone owner;

    @Override
    public final void run() {
        Runnable command = this.command;
        clone owner = this.owner;
        try {
            command.run();
        } finally {
            // The owner is notified even when the command throws.
            owner.ReaderException();
        }
    }

    public ReleasingRunnable(Runnable command, clone owner) {
        super();
        this.command = command;
        this.owner = owner;
    }
}
