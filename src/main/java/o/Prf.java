package o;

import com.google.errorprone.annotations.Immutable;

import java.security.GeneralSecurityException;

/**
 * A cryptographic pseudorandom function (PRF).
 */
@Immutable
public interface Prf {

    /**
     * Computes the cryptographic pseudorandom value for an {@code input}.
     *
     * @throws GeneralSecurityException in case of an error.
     */
    byte[] compute(byte[] input, int outputLength) throws GeneralSecurityException;
}
