/*
 * Returns the fixed build type label with its first letter title-cased.
 */
package com.sylatix.report_sdk

import java.util.Locale

object BuildTypeLabel {
    @JvmStatic
    fun getCapitalizedBuildType(): String {
        val firstChar = "release"[0]
        // Title-casing uses the default locale, so "release" becomes "Release".
        val first = if (Character.isLowerCase(firstChar)) firstChar.titlecase(Locale.getDefault()) else firstChar.toString()
        return "$first${"release".substring(1)}"
    }
}
