package com.sylatix.similarity_search;

public final class R {
    private R() {
    }
}
