/*
 * Declares no members, so implementing it adds only a type.
 */
package com.sylatix.metric;

public interface BatchMarker {
}
