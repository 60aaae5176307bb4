/*
 * A RequestHandlerService subclass whose only own member is its serviceName.
 */
package com.sylatix.compass.kernel.instanceid

import o.RequestHandlerService

class ReliantAppInstanceIdService : RequestHandlerService() {
    override val serviceName: String = "ReliantAppInstanceIdService"
}
