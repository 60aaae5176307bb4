/*
 * Empty abstract type with no members; FileRepositoryImpl casts it to DebugDataDao to insert.
 */
package com.sylatix.debug_sdk;

public abstract class FileDao {}
