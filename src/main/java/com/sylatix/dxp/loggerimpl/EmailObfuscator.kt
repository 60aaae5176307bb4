package com.sylatix.dxp.loggerimpl

import java.util.regex.Matcher
import java.util.regex.Pattern
import o.LogObfuscator as LogProcessor

/**
 * Module for removing the selected email address portion from the logs.
 */
open class EmailObfuscator : LogProcessor {

    var emailRegex = "[\\p{L}\\p{M}_A-Za-z0-9-\\+]+(\\.[\\p{L}\\p{M}_A-Za-z0-9-]+)*@[\\p{L}\\p{M}A-Za-z0-9-]+(\\.[\\p{L}\\p{M}A-Za-z0-9]+)*(\\.[\\p{L}\\p{M}A-Za-z]{2,3})"

    var maskChar = "*"

    private fun maskEmails(input: String): String {
        var result = input
        val pattern = Pattern.compile(emailRegex)
        val matcher: Matcher = pattern.matcher(result)
        while (matcher.find()) {
            try {
                val regex = Regex("(?<=.).(?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)") //used to mask the email
                // String.replace masks every copy of the address, and an exception leaves that
                // match unmasked.
                result = result.replace(matcher.group(), regex.replace(matcher.group(), maskChar))
            } catch (e: Exception) {
                //error occurred
            }
        }
        return result
    }

    override fun processLogs(message: String): String {
        return maskEmails(message)
    }
}
