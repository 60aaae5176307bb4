/*
 * A marker interface with no members; it only tags the types that implement it.
 */
package com.sylatix.similarity_search;

public interface SearchResultMarker {
}
