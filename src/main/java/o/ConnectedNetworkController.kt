/*
 * Constraint controller that holds work back until the tracked network is both connected and
 * validated; it applies only to work whose required network type is CONNECTED.
 */
package o

import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.controllers.BaseConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.constraints.NetworkState

class ConnectedNetworkController(tracker: ConstraintTracker<NetworkState>) : BaseConstraintController<NetworkState>(tracker) {
    private val priority: Int = 7

    override fun isConstrained(value: NetworkState): Boolean {
        // Either a lost connection or an unvalidated one counts as constrained.
        return !value.isConnected || !value.isValidated
    }

    override val reason = priority

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == androidx.work.NetworkType.CONNECTED
    }
}
