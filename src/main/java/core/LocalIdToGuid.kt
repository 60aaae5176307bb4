/*
 * Pairs an integer local id with a GUID string, with data-class equality.
 */
package core

public data class LocalIdToGuid(val id: Int, val guid: String)
