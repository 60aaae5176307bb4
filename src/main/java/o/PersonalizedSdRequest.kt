/*
 * Describes one packet's sync record as mutable properties with defaults, so a no-argument
 * construction yields an OPENED, empty packet stamped with the current time.
 * PersonalizedSdRequestAdapter reads and writes only the ten properties not marked @Transient. The
 * four @Transient private ones (id, packetSyncFile, localBlacklistedCardList, syncedAt) still
 * count in equals, hashCode and toString. Equality and hashing cover all fourteen properties,
 * including the mutable lists, so changing any of them changes the hash.
 */
package o

import com.sylatix.compass.data.model.service.request.PacketStatus
import java.time.OffsetDateTime

/**
 * Default arguments are evaluated on each construction, so createdAt is formatted from
 * CalendarProvider at that moment and each instance gets its own empty ArrayLists; any value a
 * caller or deserializer supplies replaces them.
 */
class PersonalizedSdRequest (


    @Transient
    private var id: Long = 0,
    /**
     * Identifier of the packet
     */
    var packetId: String = "",

    /**
     * Sync status of the packet
     */
    var syncStatus: PacketStatus = PacketStatus.OPENED,

    /**
     * Size of the packet
     */
    var packetSize: Int = 0,

    /**
     * Time this packet was created
     */
    var createdAt: String = DateFormatter.format(CalendarProvider.currentCalendar().time),

    /**
     * Time at which the sync is started,
     */
    var startedSyncingAt: String? = null,

    /**
     * Time at which the  sync is completed,
     */
    var endedSyncingAt: String? = null,

    /**
     * Keep track of failed attempts
     */
    var failedAttempts: Int = 0,

    /**
     * Keep track of failed attempts reason
     */
    var lastFailedAttemptReason: String? = null,

   @Transient
   private  var packetSyncFile: String? = null,

    /**
     * Keep track of the List of blacklisted Cards
     */
    @Transient
    private var localBlacklistedCardList: List<Long> = emptyList(),

    var cpAccounts: MutableList<ProdConfig> = arrayListOf(),

    var localBlacklistedCards: MutableList<LocalBlacklistCardRequest> = arrayListOf(),

    @Transient
    private var syncedAt: OffsetDateTime? = null

) {
    /**
     * Compares field by field in declaration order and stops at the first difference; lists
     * compare element by element, so two requests holding equal cards in the same order are equal
     * even when the list objects differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonalizedSdRequest) return false

        if (this.id != other.id) return false
        if (this.packetId != other.packetId) return false
        if (this.syncStatus != other.syncStatus) return false
        if (this.packetSize != other.packetSize) return false
        if (this.createdAt != other.createdAt) return false
        if (this.startedSyncingAt != other.startedSyncingAt) return false
        if (this.endedSyncingAt != other.endedSyncingAt) return false
        if (this.failedAttempts != other.failedAttempts) return false
        if (this.lastFailedAttemptReason != other.lastFailedAttemptReason) return false
        if (this.packetSyncFile != other.packetSyncFile) return false
        if (this.localBlacklistedCardList != other.localBlacklistedCardList) return false
        if (this.cpAccounts != other.cpAccounts) return false
        if (this.localBlacklistedCards != other.localBlacklistedCards) return false
        if (this.syncedAt != other.syncedAt) return false

        return true
    }

    /**
     * Uses the same multiply-by-31 fold over all fourteen properties, with 0 for each null
     * nullable one; keep it in step with equals, and don't use an instance as a hash key while its
     * vars or lists change.
     */
    override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = result * 31 + this.packetId.hashCode()
        result = result * 31 + this.syncStatus.hashCode()
        result = result * 31 + this.packetSize.hashCode()
        result = result * 31 + this.createdAt.hashCode()
        result = result * 31 + (this.startedSyncingAt?.hashCode() ?: 0)
        result = result * 31 + (this.endedSyncingAt?.hashCode() ?: 0)
        result = result * 31 + this.failedAttempts.hashCode()
        result = result * 31 + (this.lastFailedAttemptReason?.hashCode() ?: 0)
        result = result * 31 + (this.packetSyncFile?.hashCode() ?: 0)
        result = result * 31 + this.localBlacklistedCardList.hashCode()
        result = result * 31 + this.cpAccounts.hashCode()
        result = result * 31 + this.localBlacklistedCards.hashCode()
        result = result * 31 + (this.syncedAt?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, transient ones included, and renders each list element through its
     * own toString.
     */
    override fun toString(): String {
        return "PacketRequest(id=${this.id}, packetId=${this.packetId}, syncStatus=${this.syncStatus}, " +
                "packetSize=${this.packetSize}, createdAt=${this.createdAt}, startedSyncingAt=${this.startedSyncingAt}, " +
                "endedSyncingAt=${this.endedSyncingAt}, failedAttempts=${this.failedAttempts}, " +
                "lastFailedAttemptReason=${this.lastFailedAttemptReason}, packetSyncFile=${this.packetSyncFile}, " +
                "localBlacklistedCardList=${this.localBlacklistedCardList}, cpAccounts=${this.cpAccounts}, " +
                "localBlacklistedCards=${this.localBlacklistedCards}, syncedAt=${this.syncedAt})"
    }
}
