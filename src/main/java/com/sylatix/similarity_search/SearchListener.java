/*
 * Declares a listener type with no methods, so it adds no behavior.
 */
package com.sylatix.similarity_search;

public interface SearchListener {
}
