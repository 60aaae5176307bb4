/*
 * Registers Encryption with a new TransceiveOperation and then runs UiOperation, once when the
 * class loads and again on each install call. A GeneralSecurityException during the static setup
 * is rethrown as ExceptionInInitializerError, so the class fails to load.
 */
package o;

import java.security.GeneralSecurityException;

public final class CryptoInit {
    public static void install() {
        Encryption.install(new TransceiveOperation(), true);
        UiOperation.run();
    }

    static {
        new TransceiveOperation();
        DeliveryClientInitializer.ensureInit();
        DeliveryClientInitializer.ensureInit();
        try {
            // keeps the checked exception catchable below
            if (false) {
                throw (GeneralSecurityException) null;
            }
            Encryption.install(new TransceiveOperation(), true);
            UiOperation.run();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
