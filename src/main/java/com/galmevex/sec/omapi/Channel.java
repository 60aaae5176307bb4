package com.galmevex.sec.omapi;

import java.io.IOException;

/**
 * A channel open to one applet of the secure element.
 */
public interface Channel {
    /** The applet's answer to the SELECT that opened the channel. */
    byte[] getSelectResponse();

    void close();

    byte[] transmit(byte[] command) throws IOException;

    /** Selects the next applet matching the channel's partial AID; false when there is none. */
    boolean selectNext() throws IOException;
}
