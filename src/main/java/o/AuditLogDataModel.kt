/*
 * Holds one audit record: when and under which request an operation ran, for which device alias,
 * application GUID and program GUID, and with what outcome. A record is built either through the
 * eight-argument constructor or through the empty one, with the public fields set afterwards.
 * Equality, hashing and printing all read the same eight fields, so two records with matching
 * values behave alike as map keys or set members.
 */
package o

class AuditLogDataModel : BaseDataModel {
    @JvmField
    var transactionTime: String? = null
    @JvmField
    var requestId: String? = null

    @JvmField
    var version: String? = null
    @JvmField
    var aliasDeviceId: String? = null

    @JvmField
    var reliantApplicationGuid: String? = null
    @JvmField
    var programGuid: String? = null

    @JvmField
    var operation: String? = null
    @JvmField
    var result: AuditLogOperationResult? = null


    /**
     * Only version and result may be passed as null here. The other six fields stay nullable
     * because the empty constructor leaves them unset and callers may assign null later.
     */
    constructor(transactionTime: String, requestId: String, version: String?,
                aliasDeviceId: String, reliantApplicationGuid: String, programGuid: String,
                operation: String, result: AuditLogOperationResult?) : super() {
        this.transactionTime = transactionTime
        this.requestId = requestId
        this.version = version
        this.aliasDeviceId = aliasDeviceId
        this.reliantApplicationGuid = reliantApplicationGuid
        this.programGuid = programGuid
        this.operation = operation
        this.result = result
    }

    /**
     * All eight fields are compared with null-safe ==, so two fields that are both null count as
     * equal. The result field is compared through AuditLogOperationResult's own equals.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AuditLogDataModel) return false

        if (transactionTime != o.transactionTime) return false
        if (requestId != o.requestId) return false
        if (version != o.version) return false
        if (aliasDeviceId != o.aliasDeviceId) return false
        if (reliantApplicationGuid != o.reliantApplicationGuid) return false
        if (programGuid != o.programGuid) return false
        if (operation != o.operation) return false
        return if (result != o.result) false else true

    }

    // Leaves every field unset
    constructor() : super()

    override fun hashCode(): Int {
        // Any field may be null here, so an instance from the empty constructor, or one
        // built with a null result, still hashes.
        var result = transactionTime?.hashCode() ?: 0
        // Each step multiplies the running value by 31 before adding the next field. With only
        // transactionTime set to t, the total is t.hashCode() times 31 to the seventh power, in
        // wrapping Int arithmetic.
        result = 31 * result + (requestId?.hashCode() ?: 0)
        // A null field adds 0.
        result = 31 * result + if (version != null) version.hashCode() else 0
        result = 31 * result + (aliasDeviceId?.hashCode() ?: 0)
        result = 31 * result + (reliantApplicationGuid?.hashCode() ?: 0)
        result = 31 * result + (programGuid?.hashCode() ?: 0)
        result = 31 * result + (operation?.hashCode() ?: 0)
        result = 31 * result + (this.result?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuditLogDataModel(transactionTime=$transactionTime, requestId=$requestId, version=$version, aliasDeviceId=$aliasDeviceId, reliantApplicationGuid=$reliantApplicationGuid, programGuid=$programGuid, operation=$operation, result=$result)"
    }
}
