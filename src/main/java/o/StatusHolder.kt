/*
 * Wraps a single PacketStatus in an immutable field exposed to Java callers.
 */
package o

import com.sylatix.compass.data.model.service.request.PacketStatus

class StatusHolder(@JvmField val packetStatus: PacketStatus)
