/*
 * Builds a GroupedPart from an int and a float score, passing -1 and null for the other two
 * arguments.
 */
package com.sylatix.similarity_search;

public final class FloatScoreItem extends GroupedPart {
    public FloatScoreItem(int i, float f) {
        super(i, f, -1, null);
    }
}
