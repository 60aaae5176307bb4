/*
 * Gives names to integer status codes. The small codes 0–2 and a block starting at 0x8000 each map
 * to one constant. getInstance turns a raw code back into its constant.
 */
package com.lanvinex.palm;

public enum PalmStatus {
    Success(0),
    Timeout(1),
    MemoryLeak(2),
    UnknownError(0x8000),
    InvalidHandle(0x8001),
    InvalidArgument(0x8002),
    OutOfMemory(0x8003),
    UnexpectedRequest(0x8004),
    InvalidLicense(0x8005),
    InvalidModel(0x8006),
    ServerConnectionError(0x8007),
    SerializationError(0x8008);

    PalmStatus(int statusId) {
        this.value = statusId;
    }

    /**
     * Each constant sets this from its constructor argument. getInstance matches on literal codes,
     * not on this field.
     */
    public int value;

    public static PalmStatus getInstance(int value) {
        switch (value) {
            case 0x8000:
                return UnknownError;
            case 0x8001:
                return InvalidHandle;
            case 0x8002:
                return InvalidArgument;
            case 0x8003:
                return OutOfMemory;
            case 0x8004:
                return UnexpectedRequest;
            case 0x8005:
                return InvalidLicense;
            case 0x8006:
                return InvalidModel;
            case 0x8007:
                return ServerConnectionError;
            case 0x8008:
                return SerializationError;
            case 0:
                return Success;
            case 1:
                return Timeout;
            case 2:
                return MemoryLeak;
        }

        // Any code not listed, such as 3 or 0x8009, returns null rather than throwing, so callers
        // must null-check.
        return null;
    }
}
