/*
 * Stand-in for the Logomotion microSD SDK's second channel worker (served by no registry). Requests are written by
 * o.MicroSdChannel.send itself, so this worker only marks the channel open until close() clears running.
 */
package o;

final class ChannelWriter implements Runnable {
    volatile boolean running;

    ChannelWriter(MicroSdChannel channel) {
    }

    @Override
    public void run() {
    }
}
