package o;

import static org.junit.Assert.assertSame;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KmsClient;
import org.junit.Test;

/** The registry of KMS clients that get looks a key URI up in. */
public class KmsClientsTest {

    @Test
    public void getFindsAnAddedClientThatSupportsTheUri() throws Exception {
        KmsClient client = new KmsClient() {
            @Override public boolean doesSupport(String keyUri) { return keyUri.startsWith("test-kms://"); }
            @Override public KmsClient withCredentials(String credentialPath) { return this; }
            @Override public KmsClient withDefaultCredentials() { return this; }
            @Override public Aead getAead(String keyUri) { return null; }
        };
        // The registry is static, so this client stays registered for any later test in the same
        // class loader.
        KmsClients.add(client);
        assertSame(client, KmsClients.get("test-kms://key1"));
    }
}
