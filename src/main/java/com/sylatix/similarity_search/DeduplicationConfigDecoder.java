/*
 * Turns an auxiliary token string into a SearchConfig. The token is Base64-decoded, a fixed-length
 * prefix is dropped, the rest is decrypted with Fernet using a key obtained from AnnoyImpl, and
 * the plaintext is parsed as JSON with the SearchConfig serializer. A failure at any step surfaces
 * as one IncorrectDeduplicationAlgorithmConfigurationException.
 */
package com.sylatix.similarity_search;

import com.sylatix.core.data.encryption.Fernet;
import com.sylatix.core.extensions.Base64Helper;
import com.sylatix.similarity_search.data.exception.SimilaritySearchException;
import com.sylatix.similarity_search.search.annoy.AnnoyImpl;

import java.nio.charset.Charset;
import java.util.Arrays;

import kotlinx.serialization.json.Json;

import o.HeaderScrollingViewBehavior;
import o.ArrayJoiner;
import o.Preconditions;

public final class DeduplicationConfigDecoder implements ConfigDecoder {
    public final IndexRepository repository;

    public DeduplicationConfigDecoder(IndexRepository iIndexRepository) {
        if (iIndexRepository == null) {
            Preconditions.throwParameterIsNull("similaritySearchRepository");
        }
        this.repository = iIndexRepository;
    }

    public final SearchConfig decodeConfig(String str) {
        if (str == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("auxiliaryToken")), Preconditions.class.getName());
        }
        try {
            // The key arrives Base64url-encoded and is decoded to a string before the Fernet
            // constructor receives it.
            String keyString = AnnoyImpl.getKey();
            Base64Helper base64Helper = Base64Helper.INSTANCE;
            String b64UrlDecodeToString = base64Helper.b64UrlDecodeToString(keyString);
            Fernet fernet = new Fernet(b64UrlDecodeToString);
            byte[] b64Decode = base64Helper.b64Decode(str);
            int length = b64Decode.length;
            if (b64Decode == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("<this>")), Preconditions.class.getName());
            }
            ArrayJoiner.checkCopyRange(length, b64Decode.length);
            // The first 32 bytes of the token are skipped; the rest is the Fernet token
            byte[] bArr = Arrays.copyOfRange(b64Decode, 32, length);
            Preconditions.checkNotNullValue(bArr, "");
            Charset charset = HeaderScrollingViewBehavior.charset;
            byte[] decrypted = fernet.decrypt(new String(bArr, charset));
            String json = new String(decrypted, charset);
            return Json.Default.decodeFromString(SearchConfig.Companion.serializer(), json);
        } catch (Throwable th) {
            String message = th.getMessage();
            throw new SimilaritySearchException.IncorrectDeduplicationAlgorithmConfigurationException(message);
        }
    }
}
