/*
 * Room access to the CONSENT table. It looks up consents by row ID or CONSENT_ID, deletes them in
 * bulk, and checks whether a newer consent of the same ID and type is already stored.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.ConsentEntity
import com.sylatix.compass.domain.models.ConsentType

@Dao
interface ConsentDao : CommonDao<ConsentEntity> {
    @Query("SELECT * FROM CONSENT WHERE ID = :id")
    override fun getEntity(id: Long): ConsentEntity?

    @Query(
        "SELECT EXISTS (SELECT 1 FROM CONSENT WHERE " +
                "CONSENT_ID = :consentId AND CONSENT_TYPE = :consentType AND TIMESTAMP > :timestamp)"
    )
    /**
     * EXISTS yields 1 when at least one row matches with a TIMESTAMP greater than the argument,
     * and 0 otherwise. Callers test for a nonzero value. The comparison follows SQLite ordering
     * for the stored values.
     */
    fun isNewerConsentPresent(consentId: String, consentType: ConsentType, timestamp: String): Int

    /**
     * When several rows share a CONSENT_ID, Room returns the first one it reads.
     */
    @Query("SELECT * FROM CONSENT WHERE CONSENT_ID = :consentId")
    fun getConsentFromGUID(consentId: String): ConsentEntity?

    @Delete
    fun deleteEntities(consentsToDiscard: List<ConsentEntity>)
}
