/*
 * The Logomotion microSD SDK's card session under the name the tree's callers use (the SDK is served by no
 * registry): each member hands on to the SDK's own session in the tree, o.MicroSdChannel, which exchanges APDUs
 * with the card's secure element through files on the card (platform: the file access, set before start()).
 */
package core;

import com.telbetia.microsd.exceptions.LGMException;

import o.ChannelReader;
import o.LgmResponse;
import o.MicroSdChannel;
import util.DeviceIo;

public class LgmSession {
    /** File access to the card, set before start(). */
    public static DeviceIo platform;

    private final MicroSdChannel channel = MicroSdChannel.getInstance();

    public static LgmSession create() {
        return new LgmSession();
    }

    public boolean isRunning() {
        return channel.isOpen();
    }

    public void start() throws LGMException {
        MicroSdChannel.setFileStore(platform);
        channel.open();
    }

    public void stop() {
        channel.close();
    }

    public long getMaxTransmitIdle() {
        return channel.timeoutMillis;
    }

    public void setMaxTransmitIdle(long millis) {
        channel.timeoutMillis = millis;
    }

    /** The running session's keep-alive worker. */
    public ChannelReader getKeepAlive() {
        return channel.reader;
    }

    public LgmResponse transmit(LgmCommand command) throws LGMException {
        if (!channel.isOpen()) {
            throw new LGMException("LGM session is not running");
        }
        return channel.send(command);
    }
}
