/*
 * Builds elliptic-curve public keys, private keys and key pairs from raw curve values, rethrowing
 * JCA failures as JoseException. The factory comes from HWType() and the generator from valueOf(),
 * both inherited. The inherited valueOf field holds an optional SecureRandom. The reported
 * algorithm name is "EC".
 */
package o;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;

import org.jose4j.lang.JoseException;
import org.junit.experimental.theories.PotentialAssignment;

public final class EcKeyUtil extends PotentialAssignment {
    /**
     * Passes a null provider and a null random, leaving both choices to the base class.
     */
    public EcKeyUtil() {
        this(null, null);
    }

    public EcKeyUtil(String provider, SecureRandom secureRandom) {
        super(provider, secureRandom);
    }

    public final ECPublicKey createPublicKey(BigInteger x, BigInteger y, ECParameterSpec algorithmParameterSpec) throws JoseException {
        // The public point is built from x and y plus the curve parameters. Any
        // InvalidKeySpecException from the factory is rethrown as JoseException with the cause
        // kept.
        ECPublicKeySpec ecpks = new ECPublicKeySpec(new ECPoint(x, y), algorithmParameterSpec);
        try {
            return (ECPublicKey) HWType().generatePublic(ecpks);
        } catch (InvalidKeySpecException e) {
            throw new JoseException("Invalid key spec: " + e, e);
        }
    }

    public final ECPrivateKey createPrivateKey(BigInteger d, ECParameterSpec algorithmParameterSpec) throws JoseException {
        // Only the private scalar d and the curve are needed; failures are wrapped the same way as
        // for the public key.
        ECPrivateKeySpec ecpks = new ECPrivateKeySpec(d, algorithmParameterSpec);
        try {
            return (ECPrivateKey) HWType().generatePrivate(ecpks);
        } catch (InvalidKeySpecException e) {
            throw new JoseException("Invalid key spec: " + e, e);
        }
    }

    public final KeyPair createKeyPair(ECParameterSpec algorithmParameterSpec) throws JoseException {
        KeyPairGenerator generator = valueOf();
        try {
            // Without a configured SecureRandom, the generator's own default randomness is used;
            // otherwise the supplied one is passed in. A curve spec the generator rejects becomes
            // a JoseException.
            if (this.valueOf == null) {
                generator.initialize(algorithmParameterSpec);
            } else {
                generator.initialize(algorithmParameterSpec, this.valueOf);
            }
            return generator.generateKeyPair();
        } catch (InvalidAlgorithmParameterException e) {
            throw new JoseException("Unable to create EC key pair. " + e.getMessage(), e);
        }
    }

    @Override
    public final String RemoteActionCompatParcelizer() {
        return "EC";
    }
}
