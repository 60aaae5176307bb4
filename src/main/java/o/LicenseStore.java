/*
 * Holds process-wide static state: a string-keyed object cache, pending and active key strings,
 * compiled XLA objects and a CachedData instance. encrypt and decrypt pass bytes through
 * ValueCipher with a key read from app preferences on every call. decryptWithKeystore instead uses
 * a secret kept in the Android keystore. checkCrc validates a string against a Base64 checksum,
 * and clearAll wipes preferences, the xlas folder, a key and saved records. The remaining methods
 * are small checks for JSON text and the automatic time setting, plus a resource string lookup.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.solsafen.XipTagUtils;
import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shared.DeviceInfoHelper;

public final class LicenseStore {

    public static long timestamp = 0;
    /**
     * Backing map for put, get and clear; a key mapped to null still counts as present in get.
     */
    private static Map<String, Object> cache = new HashMap<>();
    public static boolean ready = false;
    public static boolean enabled = false;
    public static String lastMessage;
    private static String pendingValue = "";
    private static String activeKey = "";
    public static Map<String, CompiledXLA> compiledXlas = new HashMap<>();
    /**
     * Stays null until setCachedStore is called.
     */
    private static CachedData cachedStore;

    /**
     * When nothing is stored, each call returns a new CachedData that is not kept, so changes made
     * to it are lost.
     */
    public static CachedData getCachedStore() {
        if (cachedStore == null) {
            return new CachedData();
        }

        return cachedStore;
    }

    /**
     * Whichever branch runs, the field ends up holding the passed store, null included.
     */
    public static void setCachedStore(CachedData store) {
        if (cachedStore == null) {
            cachedStore = new CachedData();
        }

        cachedStore = store;
    }

    public static void put(String key, Object o) {
        if (DebugFlags.enabled) {
        }

        cache.put(key, o);
    }

    /**
     * A missing key yields the boxed Integer -1, so callers cannot tell a stored -1 from an absent
     * key.
     */
    public static Object get(String key) {
        if (cache.containsKey(key)) {
            cache.get(key);
            if (DebugFlags.enabled) {
            }
            return cache.get(key);
        }
        if (DebugFlags.enabled) {
        }

        return -1;
    }

    public static void clear() {
        if (DebugFlags.enabled) {
        }

        cache.clear();
    }

    public static boolean isEnabled() {
        return true;
    }

    public static String getActiveKey() {
        return activeKey;
    }

    public static void setActiveKey(String key) {
        activeKey = key;
    }

    public static String getPendingValue() {
        return pendingValue;
    }

    public static void setPendingValue(String v) {
        LicenseStore.pendingValue = v;
    }

    /**
     * Returns null instead of throwing when ValueCipher raises a GeneralSecurityException.
     */
    public static byte[] encrypt(byte[] raw, Activity ctx) {
        byte[] result;
        try {
            String key = getValidatorKey(ctx);

            result = ValueCipher.encrypt(key, raw);
        } catch (GeneralSecurityException e) {
            if (DebugFlags.enabled) {
            }
            return null;
        }

        return result;
    }

    /**
     * Reads the same preference key as encrypt, so data decrypts only while that stored key is
     * unchanged; crypto and encoding failures propagate to the caller.
     */
    public static String decrypt(byte[] encrypted, Activity ctx) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        return ValueCipher.decrypt(getValidatorKey(ctx), encrypted);
    }

    /**
     * The preference name comes from a string resource, and an unset entry falls back to an empty
     * string.
     */
    private static final String getValidatorKey(Activity ctx) {
        AppPreferences x_validator = new AppPreferences(ctx);

        return x_validator.preferences.getString(ctx.getApplicationContext()
                .getString(R.string.app_validator), "");
    }

    // The XOR of the bytes before "[CRC]" must equal the first character of the Base64-decoded crc
    public static boolean checkCrc(String licenseString, String crc) {
        if (DebugFlags.enabled) {
        }

        // Without a [CRC] marker the whole string is checksummed; the brackets are escaped because
        // split takes a regular expression.
        String self[] = licenseString.split("\\[CRC\\]");

        try {
            byte[] bytes = self[0].getBytes("UTF-8");
            char check = 0;

            // Example: for the prefix "AB", 0x41 XOR 0x42 gives 0x03, so the decoded crc must
            // start with the character 0x03.
            for (byte b : bytes) {
                check ^= b;
            }

            byte[] encBytes = crc.getBytes("UTF-8");
            String decoded = new String(Base64.decode(encBytes, Base64.NO_WRAP), "UTF-8");

            // An empty decoded crc throws ArrayIndexOutOfBoundsException here, which the
            // IOException handler does not catch.
            check = (char) (check ^ decoded.toCharArray()[0]);

            if (DebugFlags.enabled) {
            }

            return check == 0;
        } catch (IOException e) {
            if (DebugFlags.enabled) {
            }
            return false;
        }
    }

    /**
     * Clears preferences first, then the xlas folder under the app files directory, then the key
     * held by XipTagUtils, and finally saves an empty record list.
     */
    public static void clearAll(Activity ctx) {
        new AppPreferences(ctx).preferences.edit().clear().apply();

        deleteRecursive(new File(ctx.getFilesDir() + "/xlas/"));

        XipTagUtils.destroyKey(ctx);

        RecordStore.save(ctx, new ArrayList<>());
    }

    /**
     * Empties directories depth first because File.delete removes only empty directories; the
     * returned flag covers only the top path.
     */
    private static boolean deleteRecursive(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursive(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return path.delete();
    }

    public static String decryptWithKeystore(String encryptedBase64) {
        try {
            KeyStore ks;
            // AndroidKeyStore is loaded with a null parameter because it reads no input stream.
            ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);

            // A missing alias gives a null entry, and the resulting NullPointerException ends in a
            // null return, like any other failure.
            SecretKey secret = ((KeyStore.SecretKeyEntry) ks.getEntry("LSEKEY", null)).getSecretKey();

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, secret, DeviceInfoHelper.createIv(-1));

            // The input must be Base64 without line wraps, and the decrypted bytes are read as
            // UTF-8.
            byte[] res = Base64.decode(encryptedBase64, Base64.NO_WRAP);
            byte[] decValue = cipher.doFinal(res);

            return new String(decValue, "UTF-8");
        } catch (Exception e) {
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Tests only whether the text parses as a JSON object; array text gives false.
     */
    public static boolean isValidJson(String url) {
        try {
            new JSONObject(url);
            return true;
        } catch (JSONException ex) {
            return false;
        }
    }

    /**
     * Counterpart of isValidJson for JSON arrays; object text gives false.
     */
    public static boolean isParsable(String url) {
        try {
            new JSONArray(url);
            return true;
        } catch (JSONException ex) {
            return false;
        }
    }

    public static String getAppString(int id) {
        return XipApp.getInstance().getApplicationContext().getString(id);
    }

    public static boolean isAutoTimeEnabled(Context ctx) {
        // A missing setting counts as 0, so the result is true only when automatic time is stored
        // as exactly 1.
        boolean result = Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;

        if (DebugFlags.enabled) {

        }

        return result;
    }
}
