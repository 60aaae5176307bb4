package com.sylatix.interleave;

public final class R {
    private R() {
    }
}
