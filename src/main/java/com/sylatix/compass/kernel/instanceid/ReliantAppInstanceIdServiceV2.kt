/*
 * Same as ReliantAppInstanceIdService, but with serviceName "ReliantAppInstanceIdServiceV2".
 */
package com.sylatix.compass.kernel.instanceid

import o.RequestHandlerService

class ReliantAppInstanceIdServiceV2 : RequestHandlerService() {
    override val serviceName: String = "ReliantAppInstanceIdServiceV2"
}
