/*
 * Declares an empty interface with no methods or constants to implement.
 */
package com.sylatix.similarity_search;

public interface SimilarityMarker {
}
