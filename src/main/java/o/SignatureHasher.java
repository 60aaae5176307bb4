/*
 * Computes short hashes of the app's own signing signatures through the wrapped Context.
 * signatureHashes reads the package's signatures from the PackageManager and hashes each one
 * together with the package name. Each hash is the SHA-256 of "packageName signature", cut to 9
 * bytes and Base64-encoded to 11 characters.
 */
package o;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public final class SignatureHasher extends ContextWrapper {
    public SignatureHasher(Context base) {
        super(base);
    }

    public final ArrayList<String> signatureHashes() {
        ArrayList<String> signatureHashes = new ArrayList<>();
        // Any failure while reading the package info stops the loop and returns the hashes
        // gathered so far, which may be none.
        try {
            final String packageName = getPackageName();
            Signature[] signatures = getPackageManager().getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES)
                    .signatures;
            for (final Signature signature : signatures) {
                final String hash = hashSignature(packageName, signature.toCharsString());
                if (hash != null) {
                    // A null hash from an unavailable digest is skipped, so the list can be
                    // shorter than the signature array.
                    signatureHashes.add(String.format("%s", hash));
                }
            }
        } catch (Exception e) {
        }
        return signatureHashes;
    }

    private static String hashSignature(String packageName, String signature) {
        final String appInfo = packageName + " " + signature;
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();
            // 9 bytes are 72 bits. Base64 without padding turns them into exactly 12 characters
            // (72 / 6), and the substring below keeps the first 11, that is 66 bits.
            hashSignature = Arrays.copyOfRange(hashSignature, 0, NB_BYTES);
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            base64Hash = base64Hash.substring(0, NB_ENCODED_BYTES);
            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static final int NB_BYTES = 9;
    private static final int NB_ENCODED_BYTES = 11;
}
