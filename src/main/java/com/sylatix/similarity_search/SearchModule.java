/*
 * Holds no state; ContextBoundProvider stores an instance of it as its module.
 */
package com.sylatix.similarity_search;

public final class SearchModule {
}
