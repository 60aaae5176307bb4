/*
 * Pairs a device alias ID with a PersonalizedSdRequest packet, with no JSON annotations.
 */
package o

data class PacketRequestBody(
    var deviceAliasId: String,
    var packet: PersonalizedSdRequest
)
