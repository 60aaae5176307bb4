package com.sylatix.debug_sdk;

public final class R {
    private R() {
    }
}
