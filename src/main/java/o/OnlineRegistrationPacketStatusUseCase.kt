package o

/**
 * Asks the server for the status of the registration packets sent online and stores what it
 * answers.
 */
interface OnlineRegistrationPacketStatusUseCase {
    suspend operator fun invoke(): ApiResult<Unit>
}
