/*
 * Keeps a single AnnoyImplProvider, created once at class load and shared through a static field.
 */
package com.sylatix.similarity_search;

public abstract class ClockHolder {
    public static final AnnoyImplProvider defaultClock = new AnnoyImplProvider();
}
