/*
 * The result of a personalization run: success, or failure with an error type and an optional
 * cause.
 */
package com.galmevex.sec.perso

sealed class PersoStatus {
    object Succeeded : PersoStatus()
    class Failed(val type: ErrorType, val error: Throwable?) : PersoStatus()
}
