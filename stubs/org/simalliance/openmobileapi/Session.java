/*
 * Stand-in for the SIMalliance Open Mobile API's Session (org.simalliance.openmobileapi, served by no registry):
 * a connection to the secure element of a Reader. With no element present no channel can be opened.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Session {

    private final Reader reader;
    private boolean closed;

    Session(Reader reader) {
        this.reader = reader;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public void closeChannels() {
    }

    public Channel openBasicChannel(byte[] aid, byte p2) throws IOException {
        return open(aid);
    }

    public Channel openLogicalChannel(byte[] aid, byte p2) throws IOException {
        return open(aid);
    }

    String readerName() {
        return reader.getName();
    }

    private Channel open(byte[] aid) throws IOException {
        if (closed) {
            throw new IllegalStateException("session is closed");
        }
        throw new IOException("Secure Element is not present in " + reader.getName());
    }
}
