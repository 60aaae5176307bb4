/*
 * Validator that succeeds only when both nullable identifiers are present and equal.
 */
package app

open class IdentifierMatchValidator(
    private val first: String?,
    private val second: String?
) : Validator {

    /**
     * 校验两个标识符是否存在且相同
     * @return 如果两个标识符都存在且相等返回成功结果，否则返回错误结果
     */
    override fun validate(): ValidationResult {
        // A null on either side fails, even when both are null. For example, "a" and "a" pass,
        // while "a" and null return the error.
        if (first != null && second != null && first == second) {
            return ValidationResult()
        } else {
            return ValidationResult(200, "Identifiers does not exist")
        }
    }
}
