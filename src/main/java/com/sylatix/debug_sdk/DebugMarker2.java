/*
 * Declares an empty interface that carries no members or behavior of its own.
 */
package com.sylatix.debug_sdk;

public interface DebugMarker2 {
}
