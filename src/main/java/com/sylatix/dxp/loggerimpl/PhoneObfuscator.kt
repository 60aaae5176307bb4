package com.sylatix.dxp.loggerimpl

import android.util.Patterns
import com.sylatix.dxp.loggerimpl.utils.StringUtils
import java.util.regex.Pattern
import o.LogObfuscator

class PhoneObfuscator: LogObfuscator {
    /**
     * Defaults to the platform's phone pattern. Both fields are read on each call, so changes
     * apply to the next message.
     */
    var phoneRegex: String = Patterns.PHONE.toString()
    var maskChar: String = "*"

    // Replaces each phone number match in the log with a masked copy
    private fun mask(log: String): String {
        var log = log
        val pattern = Pattern.compile(phoneRegex)
        val matcher = pattern.matcher(log)
        // The matcher scans the original input while log is rewritten. Each match's text is
        // replaced at its first occurrence, with the range 0 to length minus 4 passed for masking;
        // for example, a 10-character match gives 0 to 6. If masking throws, that match stays
        // unmasked and scanning continues.
        while (matcher.find()) {
            try {
                log = log.replaceFirst(
                    matcher.group(),
                    StringUtils.maskString(
                        matcher.group(),
                        0,
                        matcher.group().length - 4,
                        maskChar
                    )
                )
            } catch (ignored: Exception) {
            }
        }
        return log
    }

    override fun processLogs(message: String): String {
        return mask(message)
    }
}
