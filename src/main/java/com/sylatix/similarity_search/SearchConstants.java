package com.sylatix.similarity_search;

/**
 * Created once when the class loads and shared by every caller.
 */
public abstract class SearchConstants {
    // Shared instance of the session provider
    public static final SearchSessionProvider INSTANCE = new SearchSessionProvider();
}
