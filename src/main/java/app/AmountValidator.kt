/*
 * Checks an integer amount and returns a ValidationResult: a default, empty result when the amount
 * is zero or more, otherwise a result carrying code 200 and a message.
 */
package app

/**
 * 定义一个数量校验类，实现Validator接口
 * 用于检查传入的数量值是否在有效范围内
 */
class AmountValidator(private val amount: Int) : Validator {

    /**
     * 验证数量值的合法性
     * @return 如果数量在有效范围内返回成功结果，否则返回错误结果
     */
    override fun validate(): ValidationResult {
        // Zero passes, while an amount such as -1 takes this branch and gets the negative-amount
        // message.
        if (amount < 0) {
            // 如果数量小于0，返回错误状态码和错误消息
            return ValidationResult(
                200,
                "SVA Operation cannot be performed on negative amount values"
            )
        } else if (amount > Int.MAX_VALUE) {
            // 如果数量大于最大整型值，返回错误状态码和错误消息
            return ValidationResult(200, "Amount should be less than or equal to 2147483647")
        } else {
            // 如果数量有效，返回成功结果
            return ValidationResult()
        }
    }
}
