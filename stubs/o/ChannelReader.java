/*
 * Stand-in for the Logomotion microSD SDK's keep-alive worker (served by no registry), started by o.MicroSdChannel
 * when the channel opens: while running, every interval milliseconds it writes the keep-alive file that
 * LGMAndroidPlatform creates, so the card keeps its session between requests.
 */
package o;

public final class ChannelReader implements Runnable {
    public int interval = 2000;
    volatile boolean running;
    private final MicroSdChannel channel;

    ChannelReader(MicroSdChannel channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        int waited = 0;
        while (running) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
            waited += 10;
            if (waited >= interval && running) {
                waited = 0;
                synchronized (channel) {
                    MicroSdChannel.getFileStore().writeData("keepaliv.bin", new GsiMessage(new byte[0]).encode());
                }
            }
        }
    }
}
