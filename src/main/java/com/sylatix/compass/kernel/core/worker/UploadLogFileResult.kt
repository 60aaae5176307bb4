package com.sylatix.compass.kernel.core.worker

import o.ApiResult

/** An answered log upload: true when some of the files could not be sent. */
internal val ApiResult.Success<Boolean>.uploaded: Boolean
    get() = data
