package o

object CloseChannelMapper {
    @JvmStatic
    fun map(input: ConsumerIdsResponse): CloseChannel {
        return with(input) {
            CloseChannel(
                appId = firstValue,
                closeChannelCode = secondValue
            )
        }
    }
}
