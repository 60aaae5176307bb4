/*
 * Turns a stored-value purse entity into the SDK's Sva form, picking a voucher or a financial
 * purse by its subtype.
 */
package o

import com.dramevik.compass.sdk.data.Sva
import com.dramevik.compass.sdk.data.SvaEVoucher
import com.dramevik.compass.sdk.data.SvaFinancial
import com.sylatix.compass.domain.models.card.PurseSubType
import com.sylatix.compass.domain.models.card.SvaDataEntity

object ExternalRemoteApiService {
    @JvmStatic
    fun valueOf(read: SvaDataEntity): Sva = when (read.purseSubType) {
            PurseSubType.POINT -> SvaEVoucher(1, read.unit, read.authorization)
            PurseSubType.COMMODITY -> SvaEVoucher(2, read.unit, read.authorization)
            else -> SvaFinancial(read.unit, read.authorization)
        }
}
