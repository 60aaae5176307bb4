/*
 * Derives a numeric device id and caches it in the "xippos" shared preferences under "plainID", so
 * later calls return the saved string without probing the device again. deviceId tries three
 * sources in order: the IMEI from TelephonyIdProvider, then the hardware address read as a hex
 * number, then the Android id with hex letters turned into digits. Whichever value wins goes
 * through saveId, which right-pads it with 9s to at least 15 characters and stores it.
 * subscriberId separately reads the SIM subscriber id, but only when the phone-state permission is
 * granted.
 */
package o;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import javax.crypto.spec.IvParameterSpec;

public final class DeviceIdentifier {

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                intent.getIntExtra("status", 4);
                intent.getIntExtra("level", 0);
                intent.getIntExtra("scale", 0);
                try {
                    context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra("plugged", -1);
                } catch (Exception e) {
                    if (DebugConfig.enabled) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public static IvParameterSpec ivForMode(int mode) {
        byte[] iv = new byte[16];
        if (mode != 0) {
            if (mode != 1) {
                System.arraycopy(new byte[]{}, 0, iv, 0, 16);
            } else {
                System.arraycopy(new byte[]{}, 0, iv, 0, 16);
            }
        } else {
            System.arraycopy(new byte[]{}, 0, iv, 0, 8);
        }
        return new IvParameterSpec(iv);
    }

    public static String deviceId(Context context) {
        String id;
        // An empty string means nothing is cached yet, so only a non-empty saved id short-circuits
        // the lookup.
        String savedId = context.getSharedPreferences("xippos", 0).getString("plainID", "");
        if (savedId.length() > 0) {
            return savedId;
        }
        {
            try {
                // The provider's imei field is read only after collectIds has run for this
                // context.
                TelephonyIdProvider.getInstance(context);
                TelephonyIdProvider.collectIds(context);
                String IMEI = TelephonyIdProvider.getInstance(context).imei;
                // A null or empty IMEI, or any exception, falls through to the hardware-address
                // source.
                if (IMEI != null && IMEI.length() > 0) {
                    return saveId(IMEI, context);
                }
            } catch (Exception e) {
                if (DebugConfig.enabled) {
                    e.printStackTrace();
                }
            }
            try {
                // Colons are stripped and the address is read as one hex number, e.g. "AB" gives
                // (0<<4)+10=10, then (10<<4)+11=171; twelve hex digits need 48 bits, which fits in
                // a long.
                String hex = HardwareAddress.get().replaceAll(":", "").toUpperCase();
                long value = 0L;
                for (int i = 0; i < hex.length(); i++) {
                    value = (value << 4) + "0123456789ABCDEF".indexOf(hex.charAt(i));
                }
                id = "" + value;
            } catch (Exception e) {
                id = "";
                if (DebugConfig.enabled) {
                    e.printStackTrace();
                }
            }
            if (id.length() == 0) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id").toUpperCase();
                StringBuilder digits = new StringBuilder(androidId);
                // Hex letters A-F become the digits 0-5 so the id parses as a decimal number
                for (int i = 0; i < androidId.length(); i++) {
                    char c = androidId.charAt(i);
                    if (c >= 'A' && c <= 'F') {
                        digits.setCharAt(i, (char) ("ABCDEF".indexOf(c) + '0'));
                    }
                }
                // For example "1A" becomes "10" and parses to 10; parseLong drops leading zeros,
                // so "0F" becomes "05" and yields "5".
                id = "" + Long.parseLong(digits.toString());
            }
            return saveId(id, context);
        }
    }

    /**
     * Returns an empty string when the permission is missing, when the subscriber id is null, or
     * when any call throws.
     */
    public static String subscriberId(Context context) {
        String subscriberId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") ==
                    PackageManager.PERMISSION_GRANTED) {
                if (telephonyManager.getSubscriberId() != null) {
                    subscriberId = telephonyManager.getSubscriberId();
                }
                return subscriberId;
            }
            return subscriberId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String saveId(String id, Context context) {
        // The original length is captured before the loop because id grows inside it. For example,
        // "123" gets 12 nines and becomes "123999999999999"; ids of 15 or more characters are
        // stored unchanged.
        if (id.length() < 15) {
            int index = id.length();
            for (int i = 0; i < 15 - index; i++) {
                id = "" + id + "9";
            }
        }
        SharedPreferences sp = context.getSharedPreferences("xippos", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("plainID", id);
        // commit writes synchronously, so the id is persisted before it is returned.
        editor.commit();
        return id;
    }

}
