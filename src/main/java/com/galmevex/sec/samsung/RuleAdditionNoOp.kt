/*
 * A string consumer that discards its input; it serves as the handler in AddRuleCommand.
 */
package com.galmevex.sec.samsung

import o.DeviceProperties

object RuleAdditionNoOp : DeviceProperties<String> {
    override fun accept(t: String) {
        // ignore
    }
}
