package com.dramevik.compass.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SDKSettings {

    private static List<String> appletAids = Arrays.asList("A0 00 00 07 80 00 11", "A0000000 77030C00 081000FE 00020100");

    public static List<String> getAppletAids() {
        return appletAids;
    }

    /**
     * Set one or multiple Applet AID. Provide one of them to use a specific AID or provide a list to define which applet AID to use. Default: all AIDs available.
     * @param list array of AID
     */
    public static void setAppletAids(List<String> list) {
        // A null list is stored as an empty list, so getAppletAids never returns null; a non-null
        // list is kept as given.
        appletAids = list == null ? new ArrayList<>() : list;
    }
}
