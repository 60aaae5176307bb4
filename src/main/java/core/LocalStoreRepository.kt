/*
 * Wraps one o.ReportLogsRepository, kept private from its constructor.
 */
package core

import o.ReportLogsRepository

class LocalStoreRepository(
    private val reportLogsRepository: ReportLogsRepository
)
