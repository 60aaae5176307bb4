/*
 * Stand-in for the SIMalliance Open Mobile API's Reader (org.simalliance.openmobileapi, served by no registry):
 * a secure-element slot. SEService's stand-in reports none; a Reader made here has no element present, so
 * openSession() fails as the real one does then.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Reader {

    private final String name;

    Reader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSecureElementPresent() {
        return false;
    }

    public Session openSession() throws IOException {
        throw new IOException("Secure Element is not present in " + name);
    }

    public void closeSessions() {
    }
}
