/*
 * Empty abstract base type with no members; DataTypeRecord extends it.
 */
package com.sylatix.debug_sdk;

public abstract class BaseDebugRecord {
}
