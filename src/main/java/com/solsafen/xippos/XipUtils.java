package com.solsafen.xippos;

import o.AppPreferences;
import o.XipApp;

/**
 * Secrets of the point of sale's transports (the password of the HTTPS client key store). In this
 * build nothing is decoded: a secret is the value configured under its name in the POS settings
 * (the "xippos" preferences), or "" when none is.
 */
public final class XipUtils {

    private XipUtils() {
    }

    public static String decodeSecret(String name) {
        XipApp app = XipApp.getInstance();
        if (app == null) {
            return "";
        }
        return new AppPreferences(app).prefs.getString(name, "");
    }
}
