/*
 * Carries no message or cause, so handlers can tell it apart only by its type.
 */
package com.sylatix.compass.kernel.core.exception

class NoMatchException : Exception()
