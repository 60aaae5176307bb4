/*
 * Declares no members of its own and only extends the DRGB interface.
 */
package com.sylatix.interleave;

public interface TagMarker extends com.sylatix.it2.data.internal.generator.DRGB {
}
