package common

import com.sylatix.compass.domain.models.card.oneapi.SVAOperationTypeEntity
import com.sylatix.compass.model.sva.SVAOperationType
import o.DataHolderResult.Companion.toOperationType

/** The SVA operation type a unified-API payload names. */
object OperationTypeMapper {
    @JvmStatic
    fun parse(type: SVAOperationTypeEntity): SVAOperationType = type.toOperationType()
}
