/*
 * Converts OnlineIdentificationPayload objects to and from JSON one field at a time. HWType writes
 * a null marker for null input; otherwise it casts the value and emits eight fields between two
 * bracketing writer calls, writing each name through names by a numeric index. valueOf mirrors
 * this: it builds an empty payload, asks selector for an index for each incoming name and
 * dispatches on that index. Values in both directions go through gson, so gson must be able to
 * handle String and AuditLogOperationResult.
 */
package o

import com.google.gson.stream.JsonToken

class OnlineIdentificationRequestBodyTypeAdapter(
  private val gson: `getClientInfo$sec_client_core_release`,
  private val selector: `FamocoPerso$Config`,
  private val names: FieldNames
) : getScriptStatus<Any>(), GeneratedAdapter {
  /**
   * Fields are written in a fixed order: uploadId, deviceId, sessionId, transactionId, token,
   * result, status, message. A value that is not a payload fails the cast below with
   * ClassCastException.
   */
  override fun HWType(writer: `FamocoPerso$$ExternalSyntheticLambda0`, value: Any?) {
    // Null input produces only the writer's null call, with no bracketing calls.
    if(value == null) {
      writer.ResultReceiver()
      return
    }
    value as OnlineIdentificationPayload
    writer.RemoteActionCompatParcelizer()
    // serialize value.uploadId
    names.write(writer, 39)
    personalize.HWType(gson, String::class.java, value.uploadId).HWType(writer, value.uploadId)
    // serialize value.deviceId
    names.write(writer, 97)
    personalize.HWType(gson, String::class.java, value.deviceId).HWType(writer, value.deviceId)
    // serialize value.sessionId
    names.write(writer, 280)
    personalize.HWType(gson, String::class.java, value.sessionId).HWType(writer, value.sessionId)
    // serialize value.transactionId
    names.write(writer, 64)
    personalize.HWType(gson, String::class.java, value.transactionId).HWType(writer, value.transactionId)
    // serialize value.token
    names.write(writer, 210)
    personalize.HWType(gson, String::class.java, value.token).HWType(writer, value.token)
    // serialize value.result
    names.write(writer, 440)
    // result is the only field not typed String, so it is written with the AuditLogOperationResult
    // class.
    personalize.HWType(gson, AuditLogOperationResult::class.java, value.result).HWType(writer, value.result)
    // serialize value.status
    names.write(writer, 301)
    personalize.HWType(gson, String::class.java, value.status).HWType(writer, value.status)
    // serialize value.message
    names.write(writer, 22)
    personalize.HWType(gson, String::class.java, value.message).HWType(writer, value.message)
    writer.ReaderException()
  }

  override fun valueOf(reader: `FamocoPerso$Companion`): Any? {
    // A null at the top level is consumed and yields null instead of a payload.
    if(reader.`ActivityViewModelLazyKt$viewModels$4`() == JsonToken.NULL) {
      reader.`$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2`()
      return null
    }
    // Fields absent from the JSON keep whatever values this no-arg constructor gives them.
    val payload: OnlineIdentificationPayload = OnlineIdentificationPayload()
    reader.RemoteActionCompatParcelizer()
    while (reader.`ActivityViewModelLazyKt$viewModels$1`()) {
      val fieldIndex: Int = selector.ReaderException(reader)
      // Peeking before the dispatch lets each branch choose between a typed read and an explicit
      // null.
      val notNull: Boolean = reader.`ActivityViewModelLazyKt$viewModels$4`() != JsonToken.NULL
      when(fieldIndex) {
        // Every known branch follows one pattern. A non-null value goes through gson's adapter for
        // the field's type and continues the loop. A null sets the field to null and is consumed
        // with the second reader call, so a JSON null under index 145 leaves uploadId null. An
        // index with no branch falls to else, which skips the value with the same call used for a
        // top-level null.
        145 -> {
          if (notNull) {
            payload.uploadId = gson.HWType(`personalize$lambda$0`.get(String::class.java)).valueOf(reader) as String?
            continue
          }
          payload.uploadId = null
          reader.`ActivityViewModelLazyKt$viewModels$2`()
        }
        354 -> {
          if (notNull) {
            payload.deviceId = gson.HWType(`personalize$lambda$0`.get(String::class.java)).valueOf(reader) as String?
            continue
          }
          payload.deviceId = null
          reader.`ActivityViewModelLazyKt$viewModels$2`()
        }
        115 -> {
          if (notNull) {
            payload.sessionId = gson.HWType(`personalize$lambda$0`.get(String::class.java)).valueOf(reader) as String?
            continue
          }
          payload.sessionId = null
          reader.`ActivityViewModelLazyKt$viewModels$2`()
        }
        38 -> {
          if (notNull) {
            payload.transactionId = gson.HWType(`personalize$lambda$0`.get(String::class.java)).valueOf(reader) as String?
            continue
          }
          payload.transactionId = null
          reader.`ActivityViewModelLazyKt$viewModels$2`()
        }
        338 -> {
          if (notNull) {
            payload.token = gson.HWType(`personalize$lambda$0`.get(String::class.java)).valueOf(reader) as String?
            continue
          }
          payload.token = null
          reader.`ActivityViewModelLazyKt$viewModels$2`()
        }
        347 -> {
          if (notNull) {
            payload.result = gson.HWType(`personalize$lambda$0`.get(AuditLogOperationResult::class.java)).valueOf(reader) as AuditLogOperationResult?
            continue
          }
          payload.result = null
          reader.`ActivityViewModelLazyKt$viewModels$2`()
        }
        10 -> {
          if (notNull) {
            payload.status = gson.HWType(`personalize$lambda$0`.get(String::class.java)).valueOf(reader) as String?
            continue
          }
          payload.status = null
          reader.`ActivityViewModelLazyKt$viewModels$2`()
        }
        135 -> {
          if (notNull) {
            payload.message = gson.HWType(`personalize$lambda$0`.get(String::class.java)).valueOf(reader) as String?
            continue
          }
          payload.message = null
          reader.`ActivityViewModelLazyKt$viewModels$2`()
        }
        else -> {
          // skip unknown field
          reader.`$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2`()
        }
      }
    }
    // Pairs with the reader call made before the loop, and runs only once the loop finds no
    // further names.
    reader.HWType()
    return payload
  }
}
