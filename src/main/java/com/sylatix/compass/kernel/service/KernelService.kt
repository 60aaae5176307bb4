/*
 * Subclass of KernelBindingService that only supplies the name "KernelService" and version V1
 * through its two overrides.
 */
package com.sylatix.compass.kernel.service

import com.sylatix.compass.kernel.core.util.KernelServiceVersion
import o.KernelBindingService

class KernelService : KernelBindingService() {

    private val name = "KernelService"
    private val version = KernelServiceVersion.V1

    override fun serviceName() = name

    override fun serviceVersion() = version
}
