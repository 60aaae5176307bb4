package app

/**
 * A matcher for function descriptors.
 */
interface FunctionMatcher {
    /**
     * Checks this matcher against a given function descriptor.
     *
     * @param functionDescriptor The descriptor to match.
     *
     * @return null if the descriptor matches, otherwise the description of this matcher.
     */
    fun check(functionDescriptor: Subject): String? {
        return if (!matches(functionDescriptor))
            describe()
        else
            null
    }

    /**
     * Verifies that this matcher matches a given function descriptor.
     *
     * @param functionDescriptor The descriptor to match.
     *
     * @return True if the descriptor matches, and false otherwise.
     */
    fun matches(functionDescriptor: Subject): Boolean

    /**
     * Returns a description of this matcher.
     *
     * @return A description of this matcher.
     */
    fun describe(): String

    /**
     * Holds a tracked owner together with the items that were read from it.
     */
    class Rule(@JvmField val owner: CrossStatus, @JvmField val index: Int, @JvmField var items: ArrayJoinerList<Any>?) {

        /**
         * Returns false only if every item is a [ScopedItem] whose recorded value is still
         * equivalent to the value the owner reads for it now.
         */
        fun hasUnmatchedItem(): Boolean {
            // The rule counts as unmatched when there are no recorded items or the owner has no
            // reader.
            val currentDescriptor = items ?: return true
            val descriptorList = owner.reader ?: return true

            // An empty item list also counts as unmatched.
            if (currentDescriptor.size > 0) {
                for (matcher in currentDescriptor) {
                    if (matcher is ScopedItem) {
                        // Items without their own policy are compared structurally.
                        val userScope = matcher.policy() ?: EqualityPolicies.structural()

                        if (userScope.equivalent(matcher.record().value(), descriptorList
                                .currentValue(matcher))) {
                            continue
                        }
                    }
                    // Reached for any item that is not a ScopedItem or whose value differs, so the
                    // first such item decides the result.
                    return true
                }
                return false
            } else {
                return true
            }
        }
    }
}
