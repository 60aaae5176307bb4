/*
 * Stand-in for the SIMalliance Open Mobile API's Channel (org.simalliance.openmobileapi, served by no registry):
 * an open channel to an applet of the secure element. Session's stand-in opens none (no element present); a
 * Channel made here keeps its select response and fails to transmit, having no element to send to.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Channel {

    private final Session session;
    private final byte[] selectResponse;
    private boolean closed;

    Channel(Session session, byte[] selectResponse) {
        this.session = session;
        this.selectResponse = selectResponse;
    }

    public byte[] getSelectResponse() {
        return selectResponse == null ? null : selectResponse.clone();
    }

    public void close() {
        closed = true;
    }

    public byte[] transmit(byte[] command) throws IOException {
        if (closed) {
            throw new IllegalStateException("channel is closed");
        }
        throw new IOException("Secure Element is not present in " + session.readerName());
    }

    public boolean selectNext() throws IOException {
        if (closed) {
            throw new IllegalStateException("channel is closed");
        }
        throw new IOException("Secure Element is not present in " + session.readerName());
    }
}
