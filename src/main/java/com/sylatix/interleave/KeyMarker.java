/*
 * Declares no members; SupportFactoryProvider casts its key provider's value to this type.
 */
package com.sylatix.interleave;

public interface KeyMarker {
}
