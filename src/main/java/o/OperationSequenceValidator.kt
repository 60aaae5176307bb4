/*
 * Checks that operations are listed in non-decreasing priority order, returning a default
 * ValidationResult when they are.
 */
package o

import com.sylatix.compass.model.batch.Operations

class OperationSequenceValidator(
    private val batchOperationPriority: List<Operations>
) : Validator {

    /**
     * Priorities 1, 3, 2 fail at index 1 with error 1300; equal neighbours, a single item or an
     * empty list pass.
     */
    override fun validate(): ValidationResult {
        batchOperationPriority.forEachIndexed { index, operation ->
            if (index < batchOperationPriority.size - 1 && operation.priority > batchOperationPriority[index + 1].priority) {
                return ValidationResult(
                    errorCode = 1300,
                    errorMessage = "Invalid Operation Sequence, please provide valid Sequence"
                )
            }
        }
        return ValidationResult()
    }
}
