/*
 * Creates Java Cryptography Architecture engine objects by algorithm name, with one nested factory
 * per engine class. A caller picks the nested factory for the engine it needs and passes an
 * algorithm name plus an optional Provider. Each factory forwards to that engine's static
 * getInstance overload. Lookup failures reach the caller as the checked JCA exceptions, since none
 * are caught here.
 */
package o;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

public interface AlgorithmInstanceFactory<T> {
    /**
     * Returns a new engine object for the algorithm name. With a null provider the platform
     * searches its registered providers in preference order; otherwise only the given provider is
     * asked. The throws clause lists NoSuchPaddingException because the cipher factory can raise
     * it.
     */
    T create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;

    /**
     * The nested factories implement the raw interface type, so create returns Object and callers
     * must cast the result to the engine class they asked for.
     */
    final class CipherFactory implements AlgorithmInstanceFactory {
        @Override
        public final Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
            // Null selects the overload without a provider, because the provider overload rejects
            // a null provider.
            if (provider == null) {
                return Cipher.getInstance(algorithm);
            }
            // A cipher transformation may name a mode and padding, and a padding the provider
            // lacks raises NoSuchPaddingException here.
            return Cipher.getInstance(algorithm, provider);
        }
    }

    final class KeyAgreementFactory implements AlgorithmInstanceFactory {
        @Override
        public final Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException {
            if (provider == null) {
                return KeyAgreement.getInstance(algorithm);
            }
            return KeyAgreement.getInstance(algorithm, provider);
        }
    }

    final class KeyFactoryFactory implements AlgorithmInstanceFactory {
        @Override
        public final Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException {
            if (provider == null) {
                return KeyFactory.getInstance(algorithm);
            }
            return KeyFactory.getInstance(algorithm, provider);
        }
    }

    final class KeyPairGeneratorFactory implements AlgorithmInstanceFactory {
        @Override
        public final Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException {
            if (provider == null) {
                return KeyPairGenerator.getInstance(algorithm);
            }
            return KeyPairGenerator.getInstance(algorithm, provider);
        }
    }

    final class MacFactory implements AlgorithmInstanceFactory {
        @Override
        public final Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException {
            if (provider == null) {
                return Mac.getInstance(algorithm);
            }
            return Mac.getInstance(algorithm, provider);
        }
    }

    final class MessageDigestFactory implements AlgorithmInstanceFactory {
        @Override
        public final Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException {
            // As in the other factories, the null check picks the provider-less lookup rather than
            // failing.
            if (provider == null) {
                return MessageDigest.getInstance(algorithm);
            }
            return MessageDigest.getInstance(algorithm, provider);
        }
    }

    final class SignatureFactory implements AlgorithmInstanceFactory {
        @Override
        public final Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException {
            if (provider == null) {
                return Signature.getInstance(algorithm);
            }
            return Signature.getInstance(algorithm, provider);
        }
    }
}
