package o

/** One log row of a report packet (ReportPacketData.logs): the row's entity as a JSON object. */
typealias PacketLog = com.google.gson.JsonObject
