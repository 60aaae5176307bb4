/*
 * Gives each Desfire key type a fixed numeric id, from NONE at 0 to AES at 4. getType is the
 * reverse of getId: it scans values() in order, and any id outside 0..4 throws
 * IllegalArgumentException.
 */
package com.solsafen.xipnfclib.Cards.MFDesfire;

/**
 * Enumeration of Desfire key types
 */
public enum DesfireKeyType {
    NONE (0),
    DES (1),
    TDES (2),
    TKTDES (3),
    AES (4);

    private final int id;
    DesfireKeyType(final int id ) {this.id = id;}

    public final int getId() { return this.id; }

    /**
     * Get key type by id
     */
    public static DesfireKeyType getType(final int id) {
        for (DesfireKeyType t : DesfireKeyType.values() ) {
            if ( t.getId() == id) return t;
        }
        throw new IllegalArgumentException("Unknown id " + id);
    }
}
