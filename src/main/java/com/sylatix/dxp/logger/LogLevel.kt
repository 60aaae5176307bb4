/*
 * Declares six log levels, with TRACE the lowest ordinal and CRASH the highest.
 */
package com.sylatix.dxp.logger

enum class LogLevel {
    TRACE, DEBUG, INFO, WARN, ERROR, CRASH
}
