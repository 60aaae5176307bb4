package o

/**
 * Parses this string as a decimal `Int`, returning `null` if it is not a valid representation.
 */
public fun String.parseInteger(): Int? = parseIntegerOrNull()

/**
 * Parses this string as a decimal `Int`, returning `null` if it is not a valid representation
 * or does not fit into an `Int`.
 */
public fun String.parseIntegerOrNull(): Int? {
    // The radix is fixed at 10.
    checkRadix(10)
    val length = this.length
    if (length == 0) return null
    var index: Int
    var isNegative = false
    var limit: Int
    val firstChar = this[0]
    // Only signs sort below '0'; a lone sign is rejected, and letters fail at Character.digit,
    // which also accepts non-ASCII Unicode digits.
    if (firstChar < '0') {
        if (length == 1) return null
        index = 1
        when (firstChar) {
            '-' -> {
                isNegative = true
                // Limits are negative: MIN_VALUE for '-', -MAX_VALUE otherwise, so negating the
                // result always fits.
                limit = Int.MIN_VALUE
            }
            '+' -> {
                isNegative = false
                limit = -Int.MAX_VALUE
            }
            else -> return null
        }
    } else {
        index = 0
        limit = -Int.MAX_VALUE
    }
    // Sentinel for "threshold not yet computed"; the first time result falls below it, max becomes
    // limit / 10 and the check repeats.
    val separator = -59652323
    var max = separator
    var result = 0
    // Accumulates negatively so that Int.MIN_VALUE can be parsed without overflow.
    while (index < length) {
        val digit = Character.digit(this[index], 10)
        if (digit < 0) return null
        // Once below limit / 10, multiplying by 10 would overflow.
        if (result < max) {
            if (max == separator) {
                max = limit / 10
                if (result < max) return null
            } else {
                return null
            }
        }
        result *= 10
        // "2147483648" gives -2147483640 here against -2147483647 + 8, so null; with '-' the limit
        // is -2147483648, so MIN_VALUE is accepted.
        if (result < limit + digit) return null
        result -= digit
        index++
    }
    return if (isNegative) result else -result
}

/**
 * Always throws; the Nothing type lets callers use it after ?:.
 */
public fun invalidNumber(input: String): Nothing {
    throw NumberFormatException("Invalid number format: '$input'")
}

/**
 * Parses this string as a decimal `Long`, returning `null` if it is not a valid representation
 * or does not fit into a `Long`.
 */
public fun String.parseLongOrNull(): Long? {
    // Same algorithm as parseIntegerOrNull, with Long bounds.
    checkRadix(10)
    val length = this.length
    if (length == 0) return null
    var index: Int
    var isNegative = false
    var limit: Long
    val firstChar = this[0]
    if (firstChar < '0') {
        if (length == 1) return null
        index = 1
        when (firstChar) {
            '-' -> {
                isNegative = true
                limit = Long.MIN_VALUE
            }
            '+' -> {
                isNegative = false
                limit = -Long.MAX_VALUE
            }
            else -> return null
        }
    } else {
        index = 0
        limit = -Long.MAX_VALUE
    }
    val separator = -256204778801521550L
    var max = separator
    var result = 0L
    // Accumulates negatively so that Long.MIN_VALUE can be parsed without overflow.
    while (index < length) {
        val digit = Character.digit(this[index], 10)
        if (digit < 0) return null
        if (result < max) {
            if (max == separator) {
                max = limit / 10
                if (result < max) return null
            } else {
                return null
            }
        }
        result *= 10
        if (result < limit + digit) return null
        result -= digit
        index++
    }
    return if (isNegative) result else -result
}
