/*
 * Pairs a name with the id of a work spec.
 */
package o

class WorkSpecName(val name: String, val workSpecId: String)
