/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.sylatix.debug_sdk;

public abstract class DebugBase {
}
