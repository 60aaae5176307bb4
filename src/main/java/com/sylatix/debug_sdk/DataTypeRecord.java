/*
 * Immutable record that pairs a data string with a type string as a BaseDebugRecord subtype.
 */
package com.sylatix.debug_sdk;

import o.zzfr;

public final class DataTypeRecord extends BaseDebugRecord {

    public final String data;
    public final String type;

    public DataTypeRecord(String data, String type) {
        super();
        // For a null argument, its parameter name is passed to zzfr.RemoteActionCompatParcelizer
        // before the fields are assigned.
        if (data == null) {
            zzfr.RemoteActionCompatParcelizer("data");
        }
        if (type == null) {
            zzfr.RemoteActionCompatParcelizer("type");
        }

        this.data = data;
        this.type = type;
    }
}
