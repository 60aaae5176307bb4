package com.galmevex.sec.omapi;

import java.io.IOException;

/**
 * A connection to the secure element of a Reader, through which channels to applets are opened.
 */
public interface Session {
    boolean isClosed();

    void close();

    /** The basic channel to the applet with this AID (null: the default one); null when none opens. */
    Channel openBasicChannel(byte[] aid, byte p2) throws IOException;

    /** A logical channel to the applet with this AID (null: the default one); null when none opens. */
    Channel openLogicalChannel(byte[] aid, byte p2) throws IOException;

    void closeChannels();
}
