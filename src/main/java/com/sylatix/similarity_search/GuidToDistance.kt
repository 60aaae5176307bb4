/*
 * Holds a GUID with its distance and source index, and treats two entries as equal whenever their
 * GUIDs match, whatever their distances or sources.
 */
package com.sylatix.similarity_search

internal class GuidToDistance(@JvmField val guid: String, @JvmField val distance: Float, @JvmField val indexSource: IndexSource) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other?.javaClass != GuidToDistance::class.java -> false
        else -> guid == (other as GuidToDistance).guid
    }

    /**
     * Hashes only the GUID to agree with equals, so hash sets keep one entry per GUID.
     */
    override fun hashCode() = guid.hashCode()

    override fun toString(): String {
        return "GuidToDistance(guid=$guid, distance=$distance, indexSource=$indexSource)"
    }
}
