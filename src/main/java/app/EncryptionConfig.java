/*
 * Registers two key managers and the primitive wrapper with Encryption: once in the static
 * initializer when the class loads, and again on each register() call.
 */
package app;

import java.security.GeneralSecurityException;

public final class EncryptionConfig {
    public static void register() {
        Encryption.registerKeyManager(new PrimaryKeyManager(), true);
        Encryption.registerKeyManager(new SecondaryKeyManager(), true);
        PrimitiveWrapper.register();
    }

    static {
        new PrimaryKeyManager();
        // Security setup runs before any key manager is registered.
        SecurityInitializer.initialize();
        try {
            if (false) {
                throw (GeneralSecurityException) null;
            }
            Encryption.registerKeyManager(new PrimaryKeyManager(), true);
            Encryption.registerKeyManager(new SecondaryKeyManager(), true);
            PrimitiveWrapper.register();
        } catch (GeneralSecurityException e) {
            // A registration failure fails class loading, and later uses of the class then throw
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
