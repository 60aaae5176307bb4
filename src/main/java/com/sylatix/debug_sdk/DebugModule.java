/*
 * Empty class with no fields or methods; DebugDaoFactory holds an instance of it.
 */
package com.sylatix.debug_sdk;

public final class DebugModule {
}
