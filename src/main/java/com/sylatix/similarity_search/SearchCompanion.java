/*
 * Holds one shared SearchCompanionInstance, created once when this class initializes.
 */
package com.sylatix.similarity_search;

public abstract class SearchCompanion {
    public static final SearchCompanionInstance instance = new SearchCompanionInstance();
}
