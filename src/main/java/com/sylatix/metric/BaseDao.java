/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.sylatix.metric;

public abstract class BaseDao {}
