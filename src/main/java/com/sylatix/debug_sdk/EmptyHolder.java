/*
 * Declares a final class with no fields or methods.
 */
package com.sylatix.debug_sdk;

public final class EmptyHolder {
}
