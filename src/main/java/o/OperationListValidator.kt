/*
 * An empty operation list fails with code 200, and any non-empty list passes whatever its
 * contents.
 */
package o

import com.sylatix.compass.model.batchV1.OperationsV1

internal class OperationListValidator(private val operationList: List<OperationsV1>) : ValidationStep {
    override fun validate(): ValidationResult {
        if (operationList.isEmpty()) return ValidationResult(200, "Operation List is Invalid")
        return ValidationResult()
    }
}
