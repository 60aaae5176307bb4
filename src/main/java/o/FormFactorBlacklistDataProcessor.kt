/*
 * Reads a JSON file of blacklisted device entries and inserts them into the card or QR blacklist
 * store that the form factor selects. process reads the file text through FileDeleter and parses
 * it with Gson into a typed list. It then maps each entry to an entity and passes the whole list
 * to the matching DAO's insertAndReturnIds. Only JsonParseException becomes an ApiResult.Failure;
 * every other exception reaches the caller.
 */
package o

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor
import java.io.File
import java.io.StringReader
import java.lang.reflect.Type
import com.google.gson.Gson
import o.BlacklistCardDataSource as CardDataSource
import o.HeaderScrollingViewBehavior as FileEncoding
import o.Logger as PPColorUtils
import o.QrBlacklistInfo as ConsumerDeviceNumber
import o.ValidationResult as ValidationError
import workspace.FileDeleter

/**
 * Holds the two data sources. Each supplies its DAO and the per-entry conversion applied before
 * insertion.
 */
class FormFactorBlacklistDataProcessor(
    private val blackListedCardDataSource: CardDataSource,
    private val blackListedQRDataSource: PacketBatchLookup
) {
    fun process(file: File?, formFactor: ConsumerDeviceFormFactor): ApiResult<Unit> {
        return try {
            when (formFactor) {
                ConsumerDeviceFormFactor.CARD -> {
                    // The anonymous TypeToken subclass keeps the List element type, which erasure
                    // would otherwise lose, so Gson builds ConsumerIdsResponse objects rather than
                    // generic maps.
                    val type: Type = object : TypeToken<List<ConsumerIdsResponse>>() {
                    }.type
                    val json = file.getString(FileEncoding.CHARSET)
                    val gson = Gson()
                    val typeToken = TypeToken.get(type)
                    // A missing file text or a null parse result ends in NullPointerException,
                    // which the catch below does not handle.
                    @Suppress("UNCHECKED_CAST")
                    val cardDeviceIds = (if (json != null) gson.fromJson(StringReader(json), typeToken) else null) as List<ConsumerIdsResponse>?
                        ?: throw NullPointerException("consumerDeviceIdList")
                    val deletedCardIds = blackListedCardDataSource.remoteBlacklistCardDao
                    // Each response goes through CloseChannelMapper.map and then toEntity, and the
                    // whole list is inserted in one call.
                    deletedCardIds.insertAndReturnIds(cardDeviceIds.map(CloseChannelMapper::map).map(blackListedCardDataSource::toEntity)).size
                }
                ConsumerDeviceFormFactor.QR -> {
                    val type: Type = object : TypeToken<List<ConsumerDeviceNumberResponse>>() {
                    }.type
                    val json = file.getString(FileEncoding.CHARSET)
                    val gson = Gson()
                    val typeToken = TypeToken.get(type)
                    @Suppress("UNCHECKED_CAST")
                    val qrCodes = (if (json != null) gson.fromJson(StringReader(json), typeToken) else null) as List<ConsumerDeviceNumberResponse>?
                        ?: throw NullPointerException("consumerDeviceNumberList")
                    val blacklistedQrDao = blackListedQRDataSource.remoteQRBlacklistDao
                    // Each consumerDeviceNumber is wrapped in ConsumerDeviceNumber and passed
                    // through encryptDevice before insertion.
                    blacklistedQrDao.insertAndReturnIds(qrCodes.map { c -> ConsumerDeviceNumber(c.consumerDeviceNumber) }.map(blackListedQRDataSource::encryptDevice)).size
                }
                ConsumerDeviceFormFactor.NONE -> {
                    PPColorUtils.log(FORM_FACTOR_BLACKLIST_DATA_PROCESSOR, "processing inside FormFactor.NONE, not possible")
                    // NONE is logged and rejected. The IllegalStateException escapes because only
                    // JSON parse errors are caught.
                    throw IllegalStateException("FormFactor.NONE cannot be processed")
                }
            }

            ApiResult.Success(Unit)
        } catch (exception: JsonParseException) {
            PPColorUtils.logError(FORM_FACTOR_BLACKLIST_DATA_PROCESSOR, exception.message.toString(), exception)
            // Parse errors become a Failure that carries code 53 and the exception message.
            ApiResult.Failure(ValidationError(53, exception.message.toString()))
        }
    }

    private fun File?.getString(charset: java.nio.charset.Charset): String? = FileDeleter.readTextOrNull(this, charset)

    companion object {
        private const val FORM_FACTOR_BLACKLIST_DATA_PROCESSOR = "FormFactorBlacklistDataProcessor"
    }
}
