/*
 * Masks card-number-like digit runs in log text by replacing each regex match with the masked form
 * StringUtils.maskString builds from it, with processLogs as the entry point.
 */
package com.sylatix.dxp.loggerimpl

import com.sylatix.dxp.loggerimpl.utils.StringUtils
import java.util.regex.Pattern
import o.LogObfuscator as LogProcessor

/**
 * Module for removing the selected credit card information form the logs.
 */
open class CreditCardObfuscator: LogProcessor {

    var creditCardRegex = "(3[47][0-9]{13}|3(?:0[0-5]|[68][0-9])[0-9]{11}|4[0-9]{12}(?:[0-9]{3})?|5[1-5][0-9]{14}|6(?:011|5[0-9]{2})[0-9]{12}|(?:2131|1800|35\\d{3})\\d{11})"

    var maskChar = "*"

    private fun maskCreditCards(input: String): String {
        var result = input
        // The pattern is compiled on each call, so a changed creditCardRegex applies to the next
        // message.
        val pattern = Pattern.compile(creditCardRegex)
        val matcher = pattern.matcher(result)
        // The matcher scans the unchanged input, so replacing in result never shifts its
        // positions, and String.replace masks every copy of the same number.
        while (matcher.find()) {
            try {
                result = result.replace(
                    matcher.group(),
                    StringUtils.maskString(
                        matcher.group(),
                        1,
                        matcher.group().length - 4,
                        maskChar
                    )
                )
            } catch (e: Exception) {
            }
        }
        return result
    }

    override fun processLogs(message: String): String {
        return maskCreditCards(message)
    }
}
