/*
 * Lists eleven fixed log field identifiers, in declaration order.
 */
package com.sylatix.dxp.logger

enum class Log {
    SUB_OPERATION,
    AUDIT_ID,
    CHANNEL,
    USER_ID,
    DEVICE_ID,
    CUSTOMER,
    ADDITIONAL_DATA,
    MC_PRODUCT,
    HTTP_SERVICE_DETAIL,
    FILE_DETAIL,
    SHOW_DEVICE
}
