/*
 * Computes the MD5 digest of a string's bytes in the given charset and returns it as a 32-digit
 * lowercase hex string.
 */
package com.sylatix.metric;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import o.HeaderScrollingViewBehavior;
import o.zzfr;

public abstract class HashUtils {
    public static final String md5(String str) throws NoSuchAlgorithmException {
        if (str == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("<this>")), zzfr.class.getName());
        }
        MessageDigest instance = MessageDigest.getInstance("MD5");
        byte[] bytes = str.getBytes(HeaderScrollingViewBehavior.valueOf);
        zzfr.valueOf(bytes, "");
        instance.update(bytes, 0, bytes.length);
        zzfr.valueOf(instance, "");
        return toHexString(instance);
    }

    public static final String toHexString(MessageDigest messageDigest) {
        byte[] digest = messageDigest.digest();
        // Signum 1 makes BigInteger read the digest as unsigned, so a first byte of 0x80 or above
        // does not produce a minus sign.
        String hex = new BigInteger(1, digest).toString(16);
        // Left-pad to 32 hex digits
        while (hex.length() < 32) {
            // BigInteger drops leading zeros. A digest starting 0x00 0x0f would print as 29
            // digits, so three passes add three zeros.
            hex = "0".concat(String.valueOf(hex));
        }
        return hex;
    }
}
