/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.sylatix.debug_sdk;

public abstract class BaseDebugComponent {
}
