/*
 * A function object that formats one stack trace element as a single report line.
 */
package com.sylatix.report_sdk

object StackTraceLineFormatter : (StackTraceElement) -> String {
    override fun invoke(element: StackTraceElement): String {
        return formatStackTraceElement(element)
    }

    private fun formatStackTraceElement(element: StackTraceElement): String {
        // The element's own toString supplies the class, method, file and line.
        return " at $element"
    }
}
