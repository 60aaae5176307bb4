/*
 * Stand-in for the Logomotion microSD SDK's card session (served by no registry): on a device, it exchanges
 * APDUs with the secure element of a Logomotion microSD card through files on the card. Here no such card is
 * inserted: start() fails as the SDK does when it finds no LGMSYS directory, and nothing can be transmitted.
 */
package core;

import com.telbetia.microsd.exceptions.LGMException;
import com.telbetia.microsd.exceptions.LGMNoPlatformException;

import util.DeviceIo;

public class LgmSession {
    /** File access to the card, set before start(). */
    public static DeviceIo platform;

    public long maxTransmitIdle = 9000L;
    public final KeepAlive keepAlive = new KeepAlive();
    private boolean running;

    public static class KeepAlive {
        public int interval = 2000;
    }

    public static class Response {
        public final byte[] data;

        public Response(byte[] data) {
            this.data = data;
        }
    }

    public static LgmSession create() {
        return new LgmSession();
    }

    public boolean isRunning() {
        return running;
    }

    public void start() throws LGMException {
        if (platform == null) {
            throw new LGMNoPlatformException("Use setPlatform first!");
        }
        throw new LGMException("Cannot find LGMSYS directory!");
    }

    public void stop() {
        running = false;
    }

    public Response transmit(LgmCommand command) throws LGMException {
        if (!running) {
            throw new LGMException("LGM session is not running");
        }
        throw new LGMException("No LGM MicroSD was found");
    }
}
