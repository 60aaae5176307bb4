/*
 * Keeps a process-wide list of KMS clients and returns the first one, in the order they were
 * added, that supports a key URI. The copy-on-write list lets lookups walk a snapshot while
 * clients are added concurrently.
 */
package o;

import com.google.crypto.tink.KmsClient;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KmsClients {
    private static final CopyOnWriteArrayList<KmsClient> clients = new CopyOnWriteArrayList();

    /**
     * Adds a client for get to find; clients added earlier are asked first.
     */
    public static void add(KmsClient client) {
        clients.add(client);
    }

    public static KmsClient get(String keyUri) throws GeneralSecurityException {
        Iterator it = clients.iterator();
        while (it.hasNext()) {
            KmsClient kmsClient = (KmsClient) it.next();
            if (kmsClient.doesSupport(keyUri)) {
                return kmsClient;
            }
        }
        // Also reached when no client has been added.
        throw new GeneralSecurityException("No KMS client does support: " + keyUri);
    }
}
