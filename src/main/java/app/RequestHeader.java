/*
 * Holds request header fields and builds them by hand into a "header" JSON member fragment rather
 * than a full object.
 */
package app;

import o.DeviceInfo;

import android.os.Build;

public class RequestHeader {
    public String rno;
    public DeviceInfo devInfo;
    public String ss;
    public String dms;
    public String dp;
    public String bl;
    public String but;
    public String loc;
    public String ums;
    public String xver;
    public String rc;
    public String tr;
    public String dt;
    public String uxid;
    public String xla;
    public String xpkg;

    @Override
    public String toString() {
        // When xver is set, the header carries the xla, xver and xpkg values; otherwise these are
        // replaced by uxla, uxver and uxpkg, each fixed at "1". Both forms add sav fixed at 00001,
        // dv taken from the device SDK level, tc copied from tr, and devInfo's toString inserted
        // without quotes.
        if (xver != null) {
            return "\"header\":{\"dt\": \"" + dt + "\", \"uxid\": \"" + uxid + "\", \"ums\": \"" + ums + "\", \"bl\": \"" + bl + "\", \"xla\": \"" + xla + "\", \"xver\": \"" + xver + "\", \"xpkg\": \"" + xpkg + "\", \"dms\": \"" + dms + "\", \"loc\": \"" + loc + "\", \"ss\": \"" + ss + "\", \"rno\": \"" + rno + "\", " + "\"but\": \"" + but + "\", \"dp\": \"" + dp + "\", \"rc\": \"" + rc + "\", \"tr\": \"" + tr + "\", \"sav\": \"00001\", \"dv\": \"" + Build.VERSION.SDK_INT + "\", \"dev_info\":" + devInfo + ", \"tc\": \"" + tr + "\"}";
        }
        return "\"header\":{\"dt\": \"" + dt + "\", \"uxid\": \"" + uxid + "\", \"ums\": \"" + ums + "\", \"bl\": \"" + bl + "\", \"uxla\": \"1\", \"uxver\": \"1\", \"uxpkg\": \"1\", \"loc\": \"" + loc + "\", \"ss\": \"" + ss + "\", \"rno\": \"" + rno + "\", \"dms\": \"" + dms + "\", \"but\": \"" + but + "\", \"dp\": \"" + dp + "\", \"rc\": \"" + rc + "\", \"tr\": \"" + tr + "\", \"sav\": \"00001\", \"dv\": \"" + Build.VERSION.SDK_INT + "\", \"dev_info\":" + devInfo + ", \"tc\": \"" + tr + "\"}";
    }
}
