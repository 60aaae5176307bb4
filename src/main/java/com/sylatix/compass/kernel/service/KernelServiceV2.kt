/*
 * Same shape as KernelService, but it reports the name "KernelServiceV2" and version V2 to
 * KernelBindingService.
 */
package com.sylatix.compass.kernel.service

import com.sylatix.compass.kernel.core.util.KernelServiceVersion
import o.KernelBindingService

class KernelServiceV2 : KernelBindingService() {

    private val name = "KernelServiceV2"
    private val version = KernelServiceVersion.V2

    override fun serviceName() = name

    override fun serviceVersion() = version
}
