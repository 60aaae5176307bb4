/*
 * Models the batch operations a caller can request against a program identified by a GUID string,
 * as Parcelable data classes under one sealed base. Each subclass answers the two abstract
 * properties with a fixed priority and its own programGUID constructor value, so code holding only
 * the base type can read both without a cast, and a `when` over the hierarchy can be exhaustive.
 * Most subclasses also carry a name defaulting to their companion's string constant, so the
 * operation type can travel as text. Deprecated variants sit beside V1 counterparts that add an
 * isProgramSpace flag defaulting to false.
 */
package com.sylatix.compass.model.batchV1

import android.os.Parcelable
import androidx.annotation.Keep
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.sva.EVoucherSVA
import com.sylatix.compass.model.sva.FinancialSVA
import com.sylatix.compass.model.sva.SVAOperation
import com.sylatix.compass.utils.Indexes
import kotlinx.parcelize.Parcelize

@Keep
sealed class OperationsV1 : Parcelable {
    /**
     * Values in use: 0 for BasicRegistrationDifferentProgram, 1 for UpdateCardProfile, 2 for both
     * passcode operations, 3 for writes, creates and SVA operations, and 9 for reads, SVA lists,
     * RegistrationData and ConsumerDeviceNumber. Every override is a getter with no backing field,
     * so the value is not a constructor property and Parcelize does not write it to the Parcel.
     */
    abstract val priority: Int
    /**
     * Each subclass maps this to its own programGUID constructor property; the two names differ
     * only in letter case.
     */
    abstract val programGuid: String

    /**
     * The only subclass without a name property, so its companion string is not a constructor
     * default here. JvmOverloads gives Java callers a two-argument constructor that leaves
     * shouldContinueOnVerificationFail false.
     */
    @Keep
    @Parcelize
    data class VerifyPasscode @JvmOverloads constructor(
        val passcode: String,
        val programGUID: String,
        val shouldContinueOnVerificationFail: Boolean = false) : OperationsV1() {
        override val priority: Int
            get() = 2

        override val programGuid: String
            get() = programGUID

        companion object {
            /**
             * A plain val rather than const, so Java reads it through the Companion getter, not as
             * a static field.
             */
            val string = "VerifyPasscode"
        }
    }

    @Keep
    @Parcelize
    data class WritePasscode @JvmOverloads constructor(
        val passcode: String,
        val rid: String,
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 2

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "WritePasscode"
        }
    }

    @Keep
    @Parcelize
    data class ReadApplicationDataBlob @JvmOverloads constructor(
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 9

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "ReadApplicationDataBlob"
        }
    }

    @Keep
    @Parcelize
    data class ReadProgramSpace @JvmOverloads constructor(
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 9

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "ReadProgramSpace"
        }
    }

    @Keep
    @Parcelize
    data class WriteProgramSpace @JvmOverloads constructor(
        val programGUID: String,
        val rId: String,
        val data: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 3

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "WriteProgramSpace"
        }
    }

    @Keep
    @Parcelize
    data class WriteApplicationDataBlob @JvmOverloads constructor(
        val dataBlob: ByteArray,
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 3

        override val programGuid: String
            get() = programGUID

        // Compares the blob by content; programGUID is not part of equality
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as WriteApplicationDataBlob
            if (!dataBlob.contentEquals(other.dataBlob)) return false
            if (name != other.name) return false
            return true
        }

        /**
         * Uses the same fields as equals so equal instances hash alike. Example: a blob of bytes 1
         * and 2 gives contentHashCode 31*(31*1+1)+2 = 994, then 31*994 plus name.hashCode().
         * Instances differing only in programGUID collide and compare equal.
         */
        override fun hashCode(): Int {
            var result = dataBlob.contentHashCode()
            result = 31 * result + name.hashCode()
            return result
        }

        companion object {
            val string = "WriteApplicationDataBlob"
        }
    }

    @Keep
    @Parcelize
    data class WriteApplicationDataRecord @JvmOverloads constructor(
        var appDataRecord: List<ApplicationRecord>,
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 3

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "WriteApplicationDataRecord"
        }
    }

    @Keep
    @Parcelize
    data class ReadAppDataChunk @JvmOverloads constructor(
        val indexes: Indexes,
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 9

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "ReadAppDataChunk"
        }
    }

    /**
     * WARNING level keeps existing callers compiling. An instance of this class is never equal to
     * a CreateFinancialSvaV1 built from the same values, since generated equals also checks the
     * class.
     */
    @Deprecated(message = "This has been deprecated and would be removed eventually.",
                replaceWith = ReplaceWith(
                    "CreateFinancialSvaV1()"),
                level = DeprecationLevel.WARNING)
    @Parcelize
    data class CreateFinancialSva @JvmOverloads constructor(
        var sva: FinancialSVA,
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 3

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "CreateFinancialSva"
        }
    }

    @Keep
    @Parcelize
    data class CreateFinancialSvaV1 @JvmOverloads constructor(
        var sva: FinancialSVA,
        val programGUID: String,
        val name: String = string,
        val isProgramSpace: Boolean = false
    ) : OperationsV1() {
        override val priority: Int
            get() = 3

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "CreateFinancialSvaV1"
        }
    }

    @Deprecated(message = "This has been deprecated and would be removed eventually.",
                replaceWith = ReplaceWith(
                    "CreateEVoucherSvaV1()"),
                level = DeprecationLevel.WARNING)
    /**
     * Deprecated like CreateFinancialSva and has the same shape, with an EVoucherSVA in place of a
     * FinancialSVA.
     */
    @Parcelize
    data class CreateEVoucherSva @JvmOverloads constructor(
        var sva: EVoucherSVA,
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 3

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "CreateEVoucherSva"
        }
    }

    @Keep
    @Parcelize
    data class CreateEVoucherSvaV1 @JvmOverloads constructor(
        var sva: EVoucherSVA,
        val programGUID: String,
        val name: String = string,
        val isProgramSpace: Boolean = false
    ) : OperationsV1() {
        override val priority: Int
            get() = 3

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "CreateEVoucherSvaV1"
        }
    }

    @Deprecated(message = "This has been deprecated and would be removed eventually.",
                replaceWith = ReplaceWith(
                    "ReadSvaV1()"),
                level = DeprecationLevel.WARNING)
    /**
     * Identifies the SVA to read only by the svaUnit string, which is mutable.
     */
    @Parcelize
    data class ReadSVA @JvmOverloads constructor
        (
        var svaUnit: String,
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 9

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "ReadSVA"
        }
    }

    @Keep
    @Parcelize
    data class ReadSvaV1 @JvmOverloads constructor(
        var svaUnit: String,
        val programGUID: String,
        val name: String = string,
        val isProgramSpace: Boolean = false
    ) : OperationsV1() {
        override val priority: Int
            get() = 9

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "ReadSvaV1"
        }
    }

    @Deprecated(message = "This has been deprecated and would be removed eventually.",
                replaceWith = ReplaceWith(
                    "ReadSvaListV1()"),
                level = DeprecationLevel.WARNING)
    /**
     * Takes no filter beyond the program GUID.
     */
    @Parcelize
    data class SvaList @JvmOverloads constructor
        (
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 9

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "SvaList"
        }
    }

    @Keep
    @Parcelize
    data class ReadSvaListV1 @JvmOverloads constructor(
        val programGUID: String,
        val name: String = string,
        val isProgramSpace: Boolean = false
    ) : OperationsV1() {
        override val priority: Int
            get() = 9

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "ReadSvaListV1"
        }
    }

    @Deprecated(message = "This has been deprecated and would be removed eventually.",
                replaceWith = ReplaceWith(
                    "SvaOperationV1()"),
                level = DeprecationLevel.WARNING)
    /**
     * Wraps an SVAOperation with priority 3, grouping it with the write and create operations.
     */
    @Parcelize
    data class SvaOperation @JvmOverloads constructor
        (
        var svaOperation: SVAOperation,
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 3

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "SvaOperation"
        }
    }

    @Keep
    @Parcelize
    data class SvaOperationV1 @JvmOverloads constructor(
        var svaOperation: SVAOperation,
        val programGUID: String,
        val name: String = string,
        val isProgramSpace: Boolean = false
    ) : OperationsV1() {
        override val priority: Int
            get() = 3

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "SvaOperationV1"
        }
    }

    @Keep
    @Parcelize
    data class UpdateCardProfile @JvmOverloads constructor(
        val rid: String,
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 1

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "UpdateCardProfile"
        }
    }

    @Keep
    @Parcelize
    data class BasicRegistrationDifferentProgram @JvmOverloads constructor(
        val programGUID: String,
        val name: String = string
    ) : OperationsV1() {
        override val priority: Int
            get() = 0

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "BasicRegistrationDifferentProgram"
        }
    }

    @Keep
    @Parcelize
    data class RegistrationData @JvmOverloads constructor(val programGUID: String, val name: String = string) :
        OperationsV1() {
        override val priority: Int
            get() = 9

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "RegistrationData"
        }
    }

    @Keep
    @Parcelize
    data class ConsumerDeviceNumber @JvmOverloads constructor(val programGUID: String, val name: String = string) :
        OperationsV1() {

        override val priority: Int
            get() = 9

        override val programGuid: String
            get() = programGUID

        companion object {
            val string = "ConsumerDeviceNumber"
        }
    }
}
