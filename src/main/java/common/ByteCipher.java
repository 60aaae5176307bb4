/*
 * Declares byte-array encryption and decryption, each of which may throw GeneralSecurityException.
 */
package common;

import java.security.GeneralSecurityException;

public interface ByteCipher {
    byte[] encrypt(byte[] arg) throws GeneralSecurityException;

    byte[] decrypt(byte[] arg) throws GeneralSecurityException;
}
