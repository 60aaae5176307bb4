/*
 * Room access to the CPACCOUNT table, keyed in different queries by account key, private GUID,
 * relationship ID, packet ID and row ID. The account-key and relationship-ID lookups sort by
 * RecordUpdateTimeStampDesc descending and keep one row, so they return the row with the highest
 * value in that column. The user count for a packet counts distinct RID values, so several
 * accounts that share an RID count once and rows with a null RID are not counted. AuthMethods
 * values go through Room's type conversion in both directions.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.CPAccountMetadataBioData
import o.AuthMethods

@Dao
interface CPAccountDao : CommonDao<CPAccountEntity> {

    /**
     * Projects three columns into CPAccountMetadataBioData across every account; the overload
     * below applies the same projection to a single packet.
     */
    @Query("SELECT BioTokenData, VendorName, ModalityTypeID FROM CPACCOUNT")
    fun getCPAccountBioData(): List<CPAccountMetadataBioData?>?

    @Query("SELECT BioTokenData, VendorName, ModalityTypeID FROM CPACCOUNT WHERE PacketId = :packetId")
    fun getCPAccountBioData(packetId: String): List<CPAccountMetadataBioData?>?

    @Query("SELECT * FROM CPACCOUNT WHERE ACCOUNT_KEY_ID = :accountIdentifiers ORDER BY RecordUpdateTimeStampDesc DESC LIMIT 1")
    fun getCPAccountEntityByAccountIdentifier(accountIdentifiers: String): CPAccountEntity?

    @Query("SELECT * FROM CPACCOUNT WHERE PacketId = :packetId")
    fun getCPAccounts(packetId: String): List<CPAccountEntity>

    /**
     * Both the account key and the private GUID must match. A row that matches only one of them
     * gives null.
     */
    @Query("SELECT * FROM CPACCOUNT WHERE ACCOUNT_KEY_ID = :accountId and PrivateGUID = :privateGuid")
    fun getEntityByAccountIdentifierAndPrivateGUID(
        accountId: String,
        privateGuid: String
    ): CPAccountEntity?

    @Query("SELECT * FROM CPACCOUNT WHERE PrivateGUID = :privateGuid")
    fun getCPAccountEntityFromPrivateGuid(privateGuid: String): CPAccountEntity?

    @Query("SELECT * FROM CPACCOUNT WHERE RelationshipId = :rid  ORDER BY RecordUpdateTimeStampDesc DESC LIMIT 1")
    fun getCPAccountEntityFromRid(rid: String): CPAccountEntity?

    @Query("DELETE FROM CPACCOUNT WHERE PacketId = :packetId")
    fun deleteProfileByPacketId(packetId: String)

    /**
     * Runs the same DELETE as deleteProfileByPacketId above. Either call removes every account row
     * in the packet.
     */
    @Query("DELETE FROM CPACCOUNT WHERE PacketId = :packetId")
    fun deleteCpAccountsByPacketId(packetId: String)

    /**
     * Writes the same AuthMethods value to every account row in the packet. The AuthMethods object
     * must pass through a Room type converter to be stored.
     */
    @Query("UPDATE CPACCOUNT SET AuthMethods = :authMethods WHERE PacketId = :packetId")
    fun updateAuthMethods(packetId: String, authMethods: AuthMethods)

    /**
     * Returns the value from the first matching row Room reads, or null when the packet has no
     * account rows.
     */
    @Query("SELECT AuthMethods FROM CPACCOUNT WHERE PacketId = :packetId")
    fun getAuthMethods(packetId: String): AuthMethods?

    @Query("SELECT count(DISTINCT(RID)) FROM CPACCOUNT WHERE PacketId = :packetId")
    fun getNoOfUsersInPacket(packetId: String): Int

    /**
     * Primary-key lookup required by CommonDao; gives null when no row has this ID.
     */
    @Query("SELECT * FROM CPACCOUNT WHERE ID = :id")
    override fun getEntity(id: Long): CPAccountEntity?
}
