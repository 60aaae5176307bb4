package com.galmevex.sec.omapi;

import java.io.IOException;

/**
 * A secure-element slot of the SEService.
 */
public interface Reader {
    String getName();

    boolean isSecureElementPresent();

    Session openSession() throws IOException;

    void closeSessions();
}
