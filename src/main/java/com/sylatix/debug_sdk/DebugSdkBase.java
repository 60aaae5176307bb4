/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.sylatix.debug_sdk;

public abstract class DebugSdkBase {
}
