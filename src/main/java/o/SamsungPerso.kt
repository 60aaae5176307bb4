/*
 * Defines plain data holders: a pair of an alias device id and a processed id read from JSON, a
 * holder for one modality's template, and a flat log record whose optional operationDetails nests
 * an overall status with a list of per-operation results. Each class that overrides equality
 * writes equals, hashCode and toString over all of its own properties. Each hashCode starts from
 * the first property, then multiplies by 31 and adds the next, with null counting as 0, so equal
 * objects hash alike. Two TypeToken subclasses keep the element types of List<String> and
 * List<KpiOperationModel> at runtime, so Gson can deserialize those generic lists.
 */
package o

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class SamsungPerso {

    /**
     * Gson fills this field by reflection from the JSON key aliasDeviceId. It has no public
     * accessor or constructor parameter, so the value can only arrive that way, and it stays null
     * when the key is absent.
     */
    @SerializedName("aliasDeviceId")
    private var aliasDeviceId: String? = null
    /**
     * The JSON key is id, not the property name. Renaming the property is safe, but changing the
     * annotation changes the wire format.
     */
    @SerializedName("id")
    private var lastProcessedId: Long? = null

    /**
     * Two instances are equal only when both fields match, including when both are null. Identity
     * is checked first as a shortcut.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SamsungPerso) return false

        if (aliasDeviceId != other.aliasDeviceId) return false
        if (lastProcessedId != other.lastProcessedId) return false

        return true
    }

    override fun hashCode(): Int {
        // The nullable hashCode() extension returns 0 for null instead of throwing. For example, a
        // null alias and an id of 7L give 0 * 31 + 7 = 7, since a Long's hash folds its high and
        // low halves.
        var result = aliasDeviceId.hashCode()
        result = 31 * result + (lastProcessedId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AliasIdProcessedIdRequest(aliasDeviceId=$aliasDeviceId, lastProcessedId=$lastProcessedId)"
    }


    /** One captured modality for BioDataModelMapper: its key, as ModalityUtils reads it, and its template. */
    class Config(val modality: String, val template: ByteArray?)


    /**
     * An immutable record built entirely through its constructor. Only transactionTime, formFactor
     * and the two Booleans are non-null, and the rest may be null.
     */
    class KpiLogDataModel(val bioTokenVaultId: String?, val programGuid: String?, val rId: String?, val reliantApplicationGuid: String?, val modalityName: List<String>?, val transactionTime: String, val transactionType: String?, val formFactor: String, val isTransactionSuccess: Boolean, val isOnline: Boolean, val authType: List<String>?, val cpAccountId: String?, val eventType: String?, val consumerDeviceNumber: String?, val svaOperation: String?, val svaAmount: Int?, val svaType: String?, val errorCode: Int?, val errorMessage: String?, val programSpaceAccessLevel: String?, val operationDetails: KpiOperationDetailsModels?, val version: Int?, val kernelLibraryVersion: String?, val kernelServiceConnected: String?, val raAppId: String?, val kernelAppVersion: String?, val deviceAliasId: String?) : BaseModel() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is KpiLogDataModel) {
                return false
            }
            val model = other
            // Equality is decided by these constructor properties alone, and super.equals is not
            // consulted. The Lists are compared element by element in order, and operationDetails
            // is compared through KpiOperationDetailsModels.equals.
            return bioTokenVaultId == model.bioTokenVaultId && programGuid == model.programGuid && rId == model.rId && reliantApplicationGuid == model.reliantApplicationGuid && modalityName == model.modalityName && transactionTime == model.transactionTime && transactionType == model.transactionType && formFactor == model.formFactor && isTransactionSuccess == model.isTransactionSuccess && isOnline == model.isOnline && authType == model.authType && cpAccountId == model.cpAccountId && eventType == model.eventType && consumerDeviceNumber == model.consumerDeviceNumber && svaOperation == model.svaOperation && svaAmount == model.svaAmount && svaType == model.svaType && errorCode == model.errorCode && errorMessage == model.errorMessage && programSpaceAccessLevel == model.programSpaceAccessLevel && operationDetails == model.operationDetails && version == model.version && kernelLibraryVersion == model.kernelLibraryVersion && kernelServiceConnected == model.kernelServiceConnected && raAppId == model.raAppId && kernelAppVersion == model.kernelAppVersion && deviceAliasId == model.deviceAliasId
        }

        override fun hashCode(): Int {
            // The properties are folded in the same order that equals compares them. Any property
            // added to equals must also be added here, so that equal records keep equal hashes.
            var result = bioTokenVaultId?.hashCode() ?: 0
            result = 31 * result + (programGuid?.hashCode() ?: 0)
            result = 31 * result + (rId?.hashCode() ?: 0)
            result = 31 * result + (reliantApplicationGuid?.hashCode() ?: 0)
            result = 31 * result + (modalityName?.hashCode() ?: 0)
            // transactionTime and formFactor are non-null, so they are hashed without a null
            // guard.
            result = 31 * result + transactionTime.hashCode()
            result = 31 * result + (transactionType?.hashCode() ?: 0)
            result = 31 * result + formFactor.hashCode()
            // Booleans contribute 1 for true and 0 for false.
            result = 31 * result + (if (isTransactionSuccess) 1 else 0)
            result = 31 * result + (if (isOnline) 1 else 0)
            result = 31 * result + (authType?.hashCode() ?: 0)
            result = 31 * result + (cpAccountId?.hashCode() ?: 0)
            result = 31 * result + (eventType?.hashCode() ?: 0)
            result = 31 * result + (consumerDeviceNumber?.hashCode() ?: 0)
            result = 31 * result + (svaOperation?.hashCode() ?: 0)
            result = 31 * result + (svaAmount?.hashCode() ?: 0)
            result = 31 * result + (svaType?.hashCode() ?: 0)
            result = 31 * result + (errorCode?.hashCode() ?: 0)
            result = 31 * result + (errorMessage?.hashCode() ?: 0)
            result = 31 * result + (programSpaceAccessLevel?.hashCode() ?: 0)
            // This delegates to the nested hash, which itself includes the hash of the whole
            // operations list.
            result = 31 * result + (operationDetails?.hashCode() ?: 0)
            result = 31 * result + (version?.hashCode() ?: 0)
            result = 31 * result + (kernelLibraryVersion?.hashCode() ?: 0)
            result = 31 * result + (kernelServiceConnected?.hashCode() ?: 0)
            result = 31 * result + (raAppId?.hashCode() ?: 0)
            result = 31 * result + (kernelAppVersion?.hashCode() ?: 0)
            result = 31 * result + (deviceAliasId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "KpiLogDataModel(bioTokenVaultId=" + this.bioTokenVaultId + ", programGuid=" + this.programGuid + ", rId=" + this.rId + ", reliantApplicationGuid=" + this.reliantApplicationGuid + ", modalityName=" + this.modalityName + ", transactionTime=" + this.transactionTime + ", transactionType=" + this.transactionType + ", formFactor=" + this.formFactor + ", isTransactionSuccess=" + this.isTransactionSuccess + ", isOnline=" + this.isOnline + ", authType=" + this.authType + ", cpAccountId=" + this.cpAccountId + ", eventType=" + this.eventType + ", consumerDeviceNumber=" + this.consumerDeviceNumber + ", svaOperation=" + this.svaOperation + ", svaAmount=" + this.svaAmount + ", svaType=" + this.svaType + ", errorCode=" + this.errorCode + ", errorMessage=" + this.errorMessage + ", programSpaceAccessLevel=" + this.programSpaceAccessLevel + ", operationDetails=" + this.operationDetails + ", version=" + this.version + ", kernelLibraryVersion=" + this.kernelLibraryVersion + ", kernelServiceConnected=" + this.kernelServiceConnected + ", raAppId=" + this.raAppId + ", kernelAppVersion=" + this.kernelAppVersion + ", deviceAliasId=" + this.deviceAliasId + ")"
        }
    }

    companion object {
        /**
         * Every property is a var. Mutating one after an instance is stored in a hash-based
         * collection changes its hash, and the collection may then no longer find it.
         */
        class KpiOperationDetailsModels(var operationStatus: String, var continueOnError: Boolean, var operations: List<KpiOperationModel>) {
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is KpiOperationDetailsModels) {
                    return false
                }
                val kpiOperationDetailsModels = other
                // Comparing the operations lists relies on KpiOperationModel.equals for each
                // element, in list order.
                return operationStatus == kpiOperationDetailsModels.operationStatus && continueOnError == kpiOperationDetailsModels.continueOnError && operations == kpiOperationDetailsModels.operations
            }

            override fun hashCode(): Int {
                // The pattern is (31 * statusHash + flag) * 31 + listHash. For example, a status
                // hash of 2, continueOnError true and a list hash of 5 give (62 + 1) * 31 + 5 =
                // 1958.
                return (((operationStatus.hashCode() * 31) + if (continueOnError) 1 else 0) * 31) + operations.hashCode()
            }

            override fun toString(): String {
                return "KpiOperationDetailsModels(operationStatus=" + this.operationStatus + ", continueOnError=" + this.continueOnError + ", operations=" + this.operations + ")"
            }
        }

        class KpiOperationModel(var name: String, var status: String, var errorCode: String?, var errorMessage: String?) {
            /**
             * This builds a successful or plain entry whose errorCode and errorMessage both stay
             * null.
             */
            constructor(name: String, status: String) : this(name, status, null, null)

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is KpiOperationModel) {
                    return false
                }
                val kpiOperationModel = other
                return name == kpiOperationModel.name && status == kpiOperationModel.status && errorCode == kpiOperationModel.errorCode && errorMessage == kpiOperationModel.errorMessage
            }

            override fun hashCode(): Int {
                // The nullable error fields add 0 when absent. For example, a name hash of 1, a
                // status hash of 2 and both errors null give ((31 + 2) * 31 + 0) * 31 + 0 = 31713.
                return (((((name.hashCode() * 31) + status.hashCode()) * 31) + (errorCode?.hashCode()
                    ?: 0)) * 31) + (errorMessage?.hashCode() ?: 0)
            }

            override fun toString(): String {
                return "KpiOperationModel(name=" + this.name + ", status=" + this.status + ", errorCode=" + this.errorCode + ", errorMessage=" + this.errorMessage + ")"
            }
        }

        // Gson type tokens for deserializing generic lists
        class StatusNameList : TypeToken<List<String>>()

        /**
         * Code instantiates this subclass and passes its type to Gson's fromJson. The anonymous
         * generic superclass keeps List<KpiOperationModel> from being erased, and TypeToken's
         * constructor is protected, so the subclass is what makes an instance possible.
         */
        class ErrorTypes : TypeToken<List<KpiOperationModel>>()
    }
}
