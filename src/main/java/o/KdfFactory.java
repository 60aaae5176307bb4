/*
 * Picks the key derivation function. A class named by a system property is tested once, when the
 * class loads, and used if it passes. Otherwise a SHA-256 digest-based function is bound to the
 * caller's provider.
 */
package o;

class KdfFactory {
    private static Class<KeyDerivationFunction> kdfClass;

    static {
        LoggerFactory.getLogger(KdfFactory.class);
        String className = System.getProperty("org.jose4j.jwe.kdf.ConcatenationKeyDerivationFunctionWithSha256");
        if (className != null) {
            // A configured implementation is used only if it loads and completes a sample derivation
            try {
                kdfClass = (Class<KeyDerivationFunction>) Class.forName(className);
                KeyDerivationFunction kdf = kdfClass.newInstance();
                byte[] sampleSecret = new byte[16];
                // Sample run with a 16-byte zero secret, length 512 and 8 zero bytes of extra
                // input; any Throwable, from a missing class, the constructor or derive, leaves
                // kdfClass null.
                kdf.derive(sampleSecret, 512, new byte[8]);
            } catch (Throwable t) {
                kdfClass = null;
            }
        }

    }

    static KeyDerivationFunction createKdf(String provider) {
        if (kdfClass == null) {
            return new DigestKeyDerivationFunction("SHA-256", provider);
        } else {
            try {
                // A failure to create the instance at call time also falls back to the digest
                // function instead of propagating.
                return kdfClass.newInstance();
            } catch (Exception e) {
                return new DigestKeyDerivationFunction("SHA-256", provider);
            }
        }
    }
}
