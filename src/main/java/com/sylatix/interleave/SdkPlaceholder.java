/*
 * Declares an empty final class with no members or behavior.
 */
package com.sylatix.interleave;

public final class SdkPlaceholder {
}
