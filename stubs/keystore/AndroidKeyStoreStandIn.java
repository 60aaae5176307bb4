package keystore;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the Android Keystore (the "AndroidKeyStore" JCA provider that a device has and Robolectric does
 * not): key pairs generated under an alias (RSA, EC) are kept in memory for the process with a self-signed
 * X.509 certificate, AES keys likewise, and read back through KeyStore. install() registers it.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    static final Map<String, Object[]> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "stand-in for the Android Keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Rsa.class.getName());
        put("KeyPairGenerator.EC", Ec.class.getName());
        put("KeyGenerator.AES", Aes.class.getName());
    }

    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            Object[] entry = ENTRIES.get(alias);
            if (entry == null) return null;
            return entry[0] instanceof KeyPair ? ((KeyPair) entry[0]).getPrivate() : (Key) entry[0];
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[] {certificate};
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Object[] entry = ENTRIES.get(alias);
            return entry == null ? null : (Certificate) entry[1];
        }
        @Override public Date engineGetCreationDate(String alias) {
            Object[] entry = ENTRIES.get(alias);
            return entry == null ? null : (Date) entry[2];
        }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("keys enter the Android Keystore through its generators");
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys enter the Android Keystore through its generators");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("keys enter the Android Keystore through its generators");
        }
        @Override public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }
        @Override public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }
        @Override public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }
        @Override public int engineSize() {
            return ENTRIES.size();
        }
        @Override public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }
        @Override public boolean engineIsCertificateEntry(String alias) {
            return false;
        }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Object[]> entry : ENTRIES.entrySet()) {
                if (cert.equals(entry.getValue()[1])) return entry.getKey();
            }
            return null;
        }
        @Override public void engineStore(OutputStream stream, char[] password) {
        }
        @Override public void engineLoad(InputStream stream, char[] password) {
        }
    }

    static String alias(AlgorithmParameterSpec params) {
        try {
            return (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a KeyGenParameterSpec: " + params, e);
        }
    }

    static int keySize(AlgorithmParameterSpec params, int orElse) {
        try {
            int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
            return size > 0 ? size : orElse;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a KeyGenParameterSpec: " + params, e);
        }
    }

    /** Generates the AES key with the platform's provider and stores it under the spec's alias. */
    public static final class Aes extends KeyGeneratorSpi {
        private String alias;
        private int keySize = 256;

        @Override protected void engineInit(SecureRandom random) {
        }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            alias = alias(params);
            keySize = keySize(params, keySize);
        }
        @Override protected void engineInit(int keysize, SecureRandom random) {
            keySize = keysize;
        }
        @Override protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(keySize);
                SecretKey key = generator.generateKey();
                if (alias != null) ENTRIES.put(alias, new Object[] {key, null, new Date()});
                return key;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Generates the pair with the platform's provider, stores it under the spec's alias, self-signed. */
    abstract static class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private String alias;
        private int keySize;

        Generator(String algorithm, int keySize) {
            this.algorithm = algorithm;
            this.keySize = keySize;
        }

        @Override public void initialize(int keysize, SecureRandom random) {
            this.keySize = keysize;
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            alias = alias(params);
            keySize = keySize(params, keySize);
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                generator.initialize(keySize);
                KeyPair pair = generator.generateKeyPair();
                Certificate certificate = new HeldCertificate.Builder()
                        .keyPair(pair)
                        .commonName(alias)
                        .serialNumber(BigInteger.ONE)
                        .build()
                        .certificate();
                if (alias != null) ENTRIES.put(alias, new Object[] {pair, certificate, new Date()});
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Rsa extends Generator {
        public Rsa() {
            super("RSA", 2048);
        }
    }

    public static final class Ec extends Generator {
        public Ec() {
            super("EC", 256);
        }
    }
}
