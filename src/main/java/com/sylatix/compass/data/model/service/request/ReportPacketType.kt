/*
 * Two report packet kinds, AUDIT and KPI, that keep their default enum names.
 */
package com.sylatix.compass.data.model.service.request

enum class ReportPacketType {
    AUDIT,
    KPI
}
