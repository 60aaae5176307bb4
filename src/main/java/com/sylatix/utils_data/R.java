package com.sylatix.utils_data;

/**
 * Placeholder to have access to the library default resources
 */
public final class R {
    /**
     * Private constructor to prevent instantiation
     */
    private R() {}
}
