/*
 * Checks a file against an expected MD5 hex string. verifyFileHash streams the file through the
 * digest, and toHex renders the result as 32 lowercase hex digits. The two strings are then
 * compared case-sensitively.
 */
package com.sylatix.face_recognition_sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File utility class.
 */
public abstract class FileHashVerifier {

    public static boolean verifyFileHash(final String filePath, final String fileHash) throws IOException, NoSuchAlgorithmException {

        File file = new File(filePath);
        boolean isValid = false;

        // A file that is missing or cannot be read yields false rather than an exception.
        if (file.canRead()) {
            try (FileInputStream file_stream = new FileInputStream(file)) {

                MessageDigest binary_format = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[2048];
                int offset;
                // Reads 2048 bytes at a time and feeds only the bytes actually read into the
                // digest.
                while ((offset = file_stream.read(buffer)) != -1) {
                    binary_format.update(buffer, 0, offset);
                }

                String file_binary_format_out = toHex(binary_format);
                if (file_binary_format_out == null) {
                    isValid = fileHash == null;
                } else {
                    isValid = file_binary_format_out.equals(fileHash);
                }
            }
        }

        return isValid;
    }

    public static String toHex(final MessageDigest binary_format) {
        BigInteger bi = new BigInteger(1, binary_format.digest());
        String result = bi.toString(16);
        // BigInteger drops leading zeros, so a digest starting with byte 0x0f prints only 31
        // digits and gets one "0" prepended.
        while (result.length() < 32) {
            result = "0" + result;
        }
        return result;
    }

}
