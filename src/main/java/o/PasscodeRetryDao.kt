package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

/** Passcode retries per consumer device (table passcode_retry_info). */
interface PasscodeRetryDao : CommonDao<PassCodeRetryDataEntity> {
    /** The retry row of the (encrypted) consumer device number, or null. */
    fun findRetryByConsumer(phoneNumber: String?): PassCodeRetryDataEntity?
}
