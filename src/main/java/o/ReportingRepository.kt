/*
 * Event repository specialised to ReportingEvent, adding no members of its own.
 */
package o

interface ReportingRepository : EventRepository<ReportingEvent>
