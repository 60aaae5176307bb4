/*
 * Decrypts a JWE envelope. It parses the protected header as JSON, unwraps the first recipient's
 * encrypted content key with the KeyUnwrapper, then hands ciphertext, tag, IV, AAD, header and key
 * to the ContentCrypto for the header's enc algorithm. The public constructor supplies an
 * AesCbcHmacContentCrypto.
 */
package o;

import android.util.Base64;

import com.google.gson.Gson;
import com.sylatix.jose.jwe.cek.KeyEncryptionAlgorithm;
import com.sylatix.jose.jwe.content.ContentEncryptionAlgorithm;
import com.sylatix.jose.jwe.envelope.JWEEnvelope;
import com.sylatix.jose.jwe.envelope.RecipientInfo;
import com.sylatix.jose.jwe.exception.JWEProducerCreationException;

import java.nio.charset.Charset;
import java.util.Map;

public final class JweDecrypter {
    public ContentCrypto contentCrypto;
    public boolean checked = false;
    public KeyUnwrapper unwrapper;

    private JweDecrypter(KeyUnwrapper keyUnwrapper, ContentCrypto contentCrypto) {
        // A null unwrapper is rejected with JWEProducerCreationException wrapping a
        // NullPointerException, so decrypt can rely on it being present.
        if (keyUnwrapper != null) {
            this.unwrapper = keyUnwrapper;
            this.contentCrypto = contentCrypto;
            return;
        }
        throw new JWEProducerCreationException("CEK Crypto handler can not be null.", new NullPointerException());
    }

    public JweDecrypter(KeyUnwrapper keyUnwrapper) {
        this(keyUnwrapper, new AesCbcHmacContentCrypto());
    }

    public final byte[] decrypt(JWEEnvelope envelope) {
        String protectedHeader = envelope.getProtectedHeader();
        // Flag 10 is Base64.URL_SAFE (8) plus NO_WRAP (2), the unpadded base64url form used for
        // JWE headers.
        byte[] decode = Base64.decode(protectedHeader, 10);
        Map<String, String> parse = new Gson().fromJson(new String(decode, Charset.forName("UTF-8")), Map.class);
        envelope.getUnprotected();
        ContentEncryptionAlgorithm contentAlgorithm = ContentEncryptionAlgorithm.getContentEncryptionAlgorithmFor(parse.get("enc"));
        KeyEncryptionAlgorithm.getKeyEncryptionAlgorithmFor(parse.get("alg"));
        byte[] iv = envelope.getIv();
        // Only recipient 0 is used, and an envelope with no recipients makes get(0) throw
        // IndexOutOfBoundsException.
        byte[] encryptedKey = ((RecipientInfo) envelope.getRecipients().get(0)).getEncrypted_key();
        // The unwrapper also gets the parsed header map, alongside the encrypted key it must
        // unwrap.
        KeyData keyData = new KeyData(this.unwrapper.unwrap(encryptedKey, parse), encryptedKey, null);
        return this.contentCrypto.decrypt(new CipherInput(envelope.getCiphertext(), envelope.getTag(), iv), new AadInput(envelope.getAad(), protectedHeader, keyData), contentAlgorithm);
    }
}
