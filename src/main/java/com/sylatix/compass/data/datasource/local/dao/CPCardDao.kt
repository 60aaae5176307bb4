/*
 * Room access to the CPCARD table. Cards are read by account key, ConsumerDeviceNumber or
 * ConsumerDeviceID, and their status and passcode flag are changed in place by those same keys.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.CPCardEntity
import com.sylatix.compass.domain.models.card.CardStatusEntity

@Dao
interface CPCardDao: CommonDao<CPCardEntity> {

    /**
     * Returns every card tied to the account, or an empty list when the account has none.
     */
    @Query("Select * from CPCARD WHERE CPAccount_KEY_ID = :cpAccountIdentifier")
    fun fetchCPCardByAccountId(cpAccountIdentifier: String): List<CPCardEntity>

    /**
     * Returns one card by device number, or null when none matches.
     */
    @Query("Select * from CPCARD WHERE ConsumerDeviceNumber = :consumerDeviceNumber")
    fun fetchCPCardByConsumerDeviceNumber(consumerDeviceNumber: String): CPCardEntity?

    @Query("Select * from CPCARD WHERE ConsumerDeviceID = :consumerDeviceId")
    fun fetchCPCard(consumerDeviceId: String): CPCardEntity?

    @Query("UPDATE CPCARD SET CHECK_TOKENIZED_PASSCODE_PRESENT = :passcodeStatus WHERE ConsumerDeviceID=:consumerDeviceId")
    fun update(passcodeStatus: Boolean, consumerDeviceId: String)

    /**
     * Returns how many rows changed, so 0 means no card has that device number. CardStatusEntity
     * is stored through Room's type conversion.
     */
    @Query("UPDATE CPCARD SET CARDSTATUS = :status WHERE ConsumerDeviceNumber=:consumerDeviceNumber")
    fun updateCardStatusByConsumerDeviceNumber(status: CardStatusEntity, consumerDeviceNumber: String): Int

    /**
     * Works like the call above but matches ConsumerDeviceID against serialNumber. It also returns
     * the count of changed rows.
     */
    @Query("UPDATE CPCARD SET CARDSTATUS = :status WHERE ConsumerDeviceID=:serialNumber")
    fun updateCardStatus(status: CardStatusEntity, serialNumber: String): Int

    /**
     * In SQL, comparing with NULL is never true, so a null consumerDeviceId always gives a null
     * result.
     */
    @Query("SELECT * FROM CPCARD WHERE CPAccount_KEY_ID = :accountIdentifier AND ConsumerDeviceID = :consumerDeviceId")
    fun fetchCardByConsumerDeviceIdAndAccountId(accountIdentifier: String, consumerDeviceId: String?): CPCardEntity?


    @Query("SELECT * FROM CPCARD WHERE CPAccount_KEY_ID = :accountIdentifier AND ConsumerDeviceNumber = :consumerDeviceNumber")
    fun fetchCardByConsumerDeviceNumberAndAccountId(accountIdentifier: String, consumerDeviceNumber: String): CPCardEntity?

    @Query("SELECT * FROM CPCARD WHERE ID = :id")
    override fun getEntity(id: Long): CPCardEntity?
}
