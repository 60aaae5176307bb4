/*
 * Copies the two consumer device identifiers from a consumer-ids response into a card blacklist
 * record.
 */
package o

object CloseChannelMapper {
    @JvmStatic
    fun map(input: ConsumerIdsResponse): CardBlacklistInfo {
        return with(input) {
            CardBlacklistInfo(
                consumerDeviceId = consumerDeviceId,
                consumerDeviceNumber = consumerDeviceNumber
            )
        }
    }
}
