/*
 * Reports a constraint when the tracked value is false, with reason code 5, for work specs whose
 * constraints are marked required.
 */
package app

class BooleanConstraintController(tracker: BooleanConstraintTracker) : ConstraintController(tracker as ConstraintTracker) {

    private val reasonCode = 5

    override fun isConstrained(
        value: Any?,
    ): Boolean = value as Boolean == false

    override fun reason(): Int = reasonCode

    override fun hasConstraint(
        workSpec: WorkSpec,
    ): Boolean = workSpec.constraints.required
}
