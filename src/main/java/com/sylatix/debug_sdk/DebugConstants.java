/*
 * Declares an empty final class that holds no constants or methods.
 */
package com.sylatix.debug_sdk;

public final class DebugConstants {
}
