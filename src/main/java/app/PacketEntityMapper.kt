package app

import com.sylatix.compass.data.model.service.request.PacketStatus

/** The status a packet file records for the cloud: the packet's state when its accounts were gathered. */
class PacketEntityMapper(val status: PacketStatus)
