/*
 * Room access to UPLOAD_LOG_FILE rows. It reads the token of a STARTED upload, finds the highest
 * sequence ID for a token (null when the token has no rows, since MAX over no rows is NULL), keeps
 * only the highest-ID row during cleanup, and sets status by upload token.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.UploadLogFileEntity

@Dao
interface UploadLogFileDao : CommonDao<UploadLogFileEntity> {
    /**
     * Primary-key lookup required by CommonDao.
     */
    @Query("SELECT * FROM UPLOAD_LOG_FILE WHERE ID = :id")
    override fun getEntity(id: Long): UploadLogFileEntity?

    @Query("SELECT TOKEN FROM UPLOAD_LOG_FILE WHERE STATUS = 'STARTED'")
    fun getLastAddedToken(): String?

    @Query("SELECT MAX(SEQUENCE_ID) FROM UPLOAD_LOG_FILE WHERE UPLOAD_TOKEN = :token")
    fun getLastSequenceIdForToken(token: String): Int?

    @Query("DELETE FROM UPLOAD_LOG_FILE WHERE ID NOT IN (SELECT ID FROM UPLOAD_LOG_FILE ORDER BY ID DESC LIMIT 1)")
    fun deleteAllRowsExceptLatest()

    /**
     * Updates every row whose UPLOAD_TOKEN equals zipFileName.
     */
    @Query("UPDATE UPLOAD_LOG_FILE SET STATUS = :status WHERE UPLOAD_TOKEN = :zipFileName")
    fun updateStatus(status: String, zipFileName: String)
}
