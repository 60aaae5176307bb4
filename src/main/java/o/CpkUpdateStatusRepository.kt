package o

/** The kernel package update, under the name the update-check worker uses. */
typealias CpkUpdateStatusRepository = CpkUpdateRepository
