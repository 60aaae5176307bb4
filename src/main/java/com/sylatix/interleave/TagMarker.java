package com.sylatix.interleave;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface TagMarker {
}
