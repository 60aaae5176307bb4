package o

class ConnectedNetworkController(tracker: StateTracker<NetworkStatus>) : ConstraintBase<NetworkStatus>(tracker) {
    private val priority: Int = 7

    override fun isConstrained(value: NetworkStatus): Boolean {
        // Constrained unless the network is both connected and validated.
        return !value.connected || !value.validated
    }

    override fun reasonCode() = priority

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        // Applies only to work requiring NetworkType.CONNECTED, not other network types.
        return workSpec.constraints.networkType == androidx.work.NetworkType.CONNECTED
    }
}
