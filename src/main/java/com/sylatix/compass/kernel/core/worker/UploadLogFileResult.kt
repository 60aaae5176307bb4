package com.sylatix.compass.kernel.core.worker

import o.Result2

/**
 * An answered log upload that sent nothing: the repository answers true once files went up, and
 * the worker then shows the upload with its token (markUploadFailed hands on to the notifier's
 * showUploadLogFileSuccess).
 */
internal val Result2.Success<Boolean>.uploaded: Boolean
    get() = !data
