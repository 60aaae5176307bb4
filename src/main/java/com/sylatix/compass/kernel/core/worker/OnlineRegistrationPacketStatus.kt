package com.sylatix.compass.kernel.core.worker

import o.ApiResult
import o.PacketRepository

/** The status check of the packaged registration packets, as the worker runs its use case. */
internal suspend operator fun PacketRepository.invoke(): ApiResult<String> = retryPackagedPackets()
