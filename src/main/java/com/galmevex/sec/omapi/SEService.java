package com.galmevex.sec.omapi;

/**
 * The secure-element service as SeConnection uses it; AndroidSeConnection (android.se.omapi) and
 * SimallianceSeConnection (org.simalliance.openmobileapi) adapt the platform's.
 */
public interface SEService {
    Reader[] getReaders();

    boolean isConnected();

    void shutdown();
}
