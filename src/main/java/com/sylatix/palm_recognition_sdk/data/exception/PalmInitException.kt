/*
 * Initialization errors built on BaseException. An invalid license and an unknown error take a
 * caller's message, while the server connection error is a singleton with a fixed message.
 */
package com.sylatix.palm_recognition_sdk.data.exception

import com.sylatix.utils_ui.exception.BaseException

abstract class PalmInitException(
    message: String
) : BaseException(
    message = message
) {

    class PalmInvalidLicense(
        message: String
    ) : PalmInitException(message)

    class PalmUnknownError(
        message: String
    ) : PalmInitException(message)

    data object PalmSeverConnectionError : PalmInitException(
        message = "Palm server connection error"
    )

}
