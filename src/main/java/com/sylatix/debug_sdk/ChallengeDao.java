/*
 * Empty abstract type that declares no fields or methods of its own.
 */
package com.sylatix.debug_sdk;

public abstract class ChallengeDao {}
