/*
 * Defines the three program data tags, with the same values in Read and Write, and checks a tag
 * and its data size before program reads and writes. isCorrectValue and checkFieldSize are
 * separate calls, and checkFieldSize lets unknown tags through unchecked.
 */
package com.dramevik.compass.sdk.type;

import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;

public class ProgramDataType {

    public class Read {
        public static final String ProgramAuthorizationAccess = "DF62";
        public static final String ServiceId                  = "DFA1";
        public static final String DataRecord                 = "DFB1";
    }

    public class Write {
        public static final String ProgramAuthorizationAccess = "DF62";
        public static final String ServiceId                  = "DFA1";
        public static final String DataRecord                 = "DFB1";
    }

    /**
     * The read flag picks a set, but both sets hold the same three tags, so it does not change the
     * result. Matching is exact and case-sensitive, and a null tag throws NullPointerException.
     */
    public static boolean isCorrectValue(String tag, boolean read) {
        if (read) {
            switch (tag) {
                case Read.DataRecord:
                case Read.ServiceId:
                case Read.ProgramAuthorizationAccess:
                    return true;
            }
            return false;
        }
        switch (tag) {
            case Write.DataRecord:
            case Write.ServiceId:
            case Write.ProgramAuthorizationAccess:
                return true;
        }
        return false;
    }

    public static void checkFieldSize(String tag, byte[] data) throws CompassError {
        // Null data counts as length 0. Each limit is inclusive, so a 32-byte data record passes
        // and a 33-byte one fails.
        int length = data != null ? data.length : 0;
        switch (tag) {
            case Write.DataRecord:
                if (length > 32)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Data record", 32);
                break;
            case Write.ServiceId:
                if (length > 16)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Service ID", 16);
                break;
            case Write.ProgramAuthorizationAccess:
                if (length > 16)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Program authorization access", 16);
                break;
        }
    }
}
