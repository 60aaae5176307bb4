/*
 * Abstract base for an index source that carries only an immutable name.
 */
package com.sylatix.similarity_search;

public abstract class IndexSource {
    public final String name;

    public IndexSource(String name) {
        this.name = name;
    }
}
