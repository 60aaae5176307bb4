/*
 * An empty interface: it declares no methods, constants or nested types.
 */
package com.sylatix.similarity_search;

public interface SearchMarker {}
