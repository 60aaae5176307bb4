/*
 * Empty interface with no methods, so it is usable only as a type.
 */
package com.sylatix.debug_sdk;

public interface DebugMarker {
}
