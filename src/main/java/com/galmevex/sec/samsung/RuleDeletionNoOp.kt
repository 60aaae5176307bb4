/*
 * A string consumer that discards its input; it serves as the handler in DeleteRuleCommand.
 */
package com.galmevex.sec.samsung

import o.DeviceProperties

object RuleDeletionNoOp : DeviceProperties<String> {
    override fun accept(t: String) {
        // ignore
    }
}
