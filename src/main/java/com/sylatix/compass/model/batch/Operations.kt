/*
 * Defines a sealed family of Parcelable operation requests that can be passed between Android
 * components inside a Parcel. Each request carries its own payload, a name string and a fixed
 * integer priority. Each subclass writes its fields in a set order in writeToParcel, and its
 * nested Creator must read them back in exactly that order. The companion CREATOR, marked
 * @JvmField, exposes that Creator as a static field, which is where Parcel unmarshalling looks for
 * it. The name defaults to the companion's string, which equals the subclass's simple name. The V1
 * variants add an isProgramSpace flag, written as an int after the name.
 */
package com.sylatix.compass.model.batch

import android.os.Parcel
import android.os.Parcelable
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.sva.EVoucherSVA
import com.sylatix.compass.model.sva.FinancialSVA
import com.sylatix.compass.model.sva.SVAOperation

/**
 * Every subclass must supply both the Parcelable methods and a constant priority, because this
 * base class implements neither. Because the class is sealed, a when over an Operations value can
 * cover all of its subclasses without an else branch. Indexes is nested here but does not extend
 * Operations.
 */
sealed class Operations : Parcelable {
    /**
     * Each subclass returns a fixed constant. The values used are 0 for
     * BasicRegistrationDifferentProgram, 1 for UpdateCardProfile and 2 for WritePasscode. The
     * create, write and SVA-operation requests use 3, and the read, list, registration and
     * device-number requests use 9.
     */
    abstract val priority: Int

    data class WritePasscode @JvmOverloads constructor(val passcode: String, val rid: String, val name: String = string) :
        Operations() {
        /**
         * The parcel layout is three strings in a row: passcode, rid, name. The Creator below
         * reads them positionally, so reordering these writes without changing the reader would
         * swap the values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(passcode)
            parcel.writeString(rid)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 2

        companion object {
            /**
             * This is a computed getter that returns the same literal on every call. It serves as
             * the default for name, so an instance built without a name reports "WritePasscode".
             */
            val string: String
                get() = "WritePasscode"

            @JvmField
            val CREATOR: Parcelable.Creator<WritePasscode> = Creator()
        }

        class Creator : Parcelable.Creator<WritePasscode> {
            override fun createFromParcel(parcel: Parcel): WritePasscode {
                // The arguments are evaluated left to right, so they consume the three strings in
                // the order they were written. If the parcel holds a null string at any of these
                // positions, !! throws NullPointerException.
                return WritePasscode(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WritePasscode?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Deprecated(
        message = "This has been deprecated and would be removed eventually.",
        replaceWith = ReplaceWith(expression = "CreateEVoucherSvaV1()"),
        level = DeprecationLevel.WARNING
    )
    /**
     * The payload is delegated to EVoucherSVA's own parcel format. Because sva is a var, the
     * data-class equals and hashCode use whatever value it holds at the time of the call.
     */
    data class CreateEVoucherSva @JvmOverloads constructor(
        var sva: EVoucherSVA,
        val name: String = string
    ) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The SVA's bytes go first and the name is appended after them. The reader must
            // therefore consume a whole EVoucherSVA before it reaches the name string.
            sva.writeToParcel(parcel, flags)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 3

        companion object {
            val string: String
                get() = "CreateEVoucherSva"

            @JvmField
            val CREATOR: Parcelable.Creator<CreateEVoucherSva> = Creator()
        }

        class Creator : Parcelable.Creator<CreateEVoucherSva> {
            override fun createFromParcel(parcel: Parcel): CreateEVoucherSva {
                // This reads the SVA through EVoucherSVA.CREATOR first, which advances the parcel
                // past the SVA's data, then reads the trailing name.
                return CreateEVoucherSva(EVoucherSVA.CREATOR.createFromParcel(parcel), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CreateEVoucherSva?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This has the same layout as CreateEVoucherSva plus one trailing int. A parcel written by one
     * class therefore cannot be read by the other's Creator.
     */
    data class CreateEVoucherSvaV1 @JvmOverloads constructor(
        var sva: EVoucherSVA,
        val name: String = string,
        val isProgramSpace:Boolean=false
    ) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            sva.writeToParcel(parcel, flags)
            parcel.writeString(name)
            // The flag is stored as an int: true is written as 1 and false as 0.
            parcel.writeInt(if (isProgramSpace) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 3

        companion object {
            val string: String
                get() = "CreateEVoucherSvaV1"

            @JvmField
            val CREATOR: Parcelable.Creator<CreateEVoucherSvaV1> = Creator()
        }

        class Creator : Parcelable.Creator<CreateEVoucherSvaV1> {
            override fun createFromParcel(parcel: Parcel): CreateEVoucherSvaV1 {
                // Any nonzero int reads back as true, so a value of 1 written above restores
                // isProgramSpace = true.
                return CreateEVoucherSvaV1(EVoucherSVA.CREATOR.createFromParcel(parcel), parcel.readString()!!,parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CreateEVoucherSvaV1?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Deprecated(
        message = "This has been deprecated and would be removed eventually.",
        replaceWith = ReplaceWith(expression = "CreateFinancialSvaV1()"),
        level = DeprecationLevel.WARNING
    )
    /**
     * The layout is a FinancialSVA in its own parcel format followed by the name string. It
     * mirrors CreateEVoucherSva but uses a different payload type.
     */
    data class CreateFinancialSva @JvmOverloads constructor(
        var sva: FinancialSVA,
        val name: String = string
    ) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The SVA must precede the name, because the Creator reads FinancialSVA first.
            sva.writeToParcel(parcel, flags)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 3

        companion object {
            val string: String
                get() = "CreateFinancialSva"

            @JvmField
            val CREATOR: Parcelable.Creator<CreateFinancialSva> = Creator()
        }

        class Creator : Parcelable.Creator<CreateFinancialSva> {
            override fun createFromParcel(parcel: Parcel): CreateFinancialSva {
                return CreateFinancialSva(FinancialSVA.CREATOR.createFromParcel(parcel), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CreateFinancialSva?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This extends the CreateFinancialSva layout with a trailing isProgramSpace int. Its priority
     * matches the deprecated form.
     */
    data class CreateFinancialSvaV1 @JvmOverloads constructor(
        var sva: FinancialSVA,
        val name: String = string,
        val isProgramSpace:Boolean=false
    ) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            sva.writeToParcel(parcel, flags)
            parcel.writeString(name)
            parcel.writeInt(if (isProgramSpace) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 3

        companion object {
            val string: String
                get() = "CreateFinancialSvaV1"

            @JvmField
            val CREATOR: Parcelable.Creator<CreateFinancialSvaV1> = Creator()
        }

        class Creator : Parcelable.Creator<CreateFinancialSvaV1> {
            override fun createFromParcel(parcel: Parcel): CreateFinancialSvaV1 {
                // This reads in the write order: the SVA through FinancialSVA.CREATOR, then the
                // name, then the flag as an int, where nonzero means true.
                return CreateFinancialSvaV1(FinancialSVA.CREATOR.createFromParcel(parcel), parcel.readString()!!,parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CreateFinancialSvaV1?> {
                return arrayOfNulls(size)
            }
        }
    }


    @Deprecated(
        message = "This has been deprecated and would be removed eventually.",
        replaceWith = ReplaceWith(expression = "ReadSvaV1()"),
        level = DeprecationLevel.WARNING
    )
    /**
     * The payload is a single svaUnit string, written before the name.
     */
    data class ReadSVA @JvmOverloads constructor(
        var svaUnit: String,
        val name: String = string
    ) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(svaUnit)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 9

        companion object {
            val string: String
                get() = "ReadSVA"

            @JvmField
            val CREATOR: Parcelable.Creator<ReadSVA> = Creator()
        }

        class Creator : Parcelable.Creator<ReadSVA> {
            override fun createFromParcel(parcel: Parcel): ReadSVA {
                // The first string read becomes svaUnit and the second becomes name. A null at
                // either position throws at !!.
                return ReadSVA(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ReadSVA?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The layout is svaUnit, then name, then an isProgramSpace int. This is the two-string layout
     * of ReadSVA with the flag appended.
     */
    data class ReadSvaV1 @JvmOverloads constructor(
        var svaUnit: String,
        val name: String = string,
        val isProgramSpace:Boolean=false
    ) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(svaUnit)
            parcel.writeString(name)
            // The flag comes last, so the Creator reads it after both strings.
            parcel.writeInt(if (isProgramSpace) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 9

        companion object {
            val string: String
                get() = "ReadSvaV1"

            @JvmField
            val CREATOR: Parcelable.Creator<ReadSvaV1> = Creator()
        }

        class Creator : Parcelable.Creator<ReadSvaV1> {
            override fun createFromParcel(parcel: Parcel): ReadSvaV1 {
                return ReadSvaV1(parcel.readString()!!, parcel.readString()!!,parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ReadSvaV1?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Deprecated(
        message = "This has been deprecated and would be removed eventually.",
        replaceWith = ReplaceWith(expression = "ReadSvaListV1()"),
        level = DeprecationLevel.WARNING
    )
    data class SvaList(val name: String = string) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 9

        companion object {
            val string: String
                get() = "SvaList"

            @JvmField
            val CREATOR: Parcelable.Creator<SvaList> = Creator()
        }

        class Creator : Parcelable.Creator<SvaList> {
            override fun createFromParcel(parcel: Parcel): SvaList {
                return SvaList(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SvaList?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both parameters have defaults, so ReadSvaListV1() is a valid call. The layout is the name
     * followed by the flag as an int.
     */
    data class ReadSvaListV1 @JvmOverloads constructor(val name:String=string,
                             val isProgramSpace:Boolean=false):Operations(){
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeInt(if (isProgramSpace) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 9

        companion object {
            val string: String
                get() = "ReadSvaListV1"

            @JvmField
            val CREATOR: Parcelable.Creator<ReadSvaListV1> = Creator()
        }

        class Creator : Parcelable.Creator<ReadSvaListV1> {
            override fun createFromParcel(parcel: Parcel): ReadSvaListV1 {
                // The name is read before the flag, matching writeToParcel.
                return ReadSvaListV1(parcel.readString()!!,parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ReadSvaListV1?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is a Parcelable wrapper around an IntArray, used as the first field of
     * ReadAppDataChunks. It is not an Operations, so it has no priority or name.
     */
    data class Indexes(val indexes: IntArray) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeIntArray records the array length and then each element, so createIntArray can
            // rebuild an array of the same size.
            parcel.writeIntArray(indexes)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The generated data-class equals would compare the IntArray by reference, so this
         * override compares the contents instead. For example, Indexes(intArrayOf(1, 2)) equals
         * another Indexes(intArrayOf(1, 2)).
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact runtime class must match, and a null other fails here because null's
            // javaClass is null.
            if (javaClass != other?.javaClass) return false

            other as Indexes

            if (!indexes.contentEquals(other.indexes)) return false

            return true
        }

        /**
         * The hash comes from the array contents, which keeps it consistent with the content-based
         * equals above.
         */
        override fun hashCode(): Int {
            return indexes.contentHashCode()
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Indexes> = Creator()
        }

        class Creator : Parcelable.Creator<Indexes> {
            override fun createFromParcel(parcel: Parcel): Indexes {
                // createIntArray returns null when the parcel recorded a null array, and in that
                // case !! throws NullPointerException.
                return Indexes(parcel.createIntArray()!!)
            }

            override fun newArray(size: Int): Array<Indexes?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the V1 classes, this writes the boolean before the name. Both constructor parameters
     * have defaults, so the request can be built with no arguments.
     */
    data class ReadAppDataBlob @JvmOverloads constructor(
        var isShared: Boolean = false,
        val name: String = string
    ) : Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The isShared flag is the first value in the parcel. The Creator reads an int before
            // the string, so these two writes cannot be swapped independently.
            parcel.writeInt(if (isShared) 1 else 0)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 9

        companion object {
            val string: String
                get() = "ReadAppDataBlob"

            @JvmField
            val CREATOR: Parcelable.Creator<ReadAppDataBlob> = Creator()
        }

        class Creator : Parcelable.Creator<ReadAppDataBlob> {
            override fun createFromParcel(parcel: Parcel): ReadAppDataBlob {
                // The int is read first, and nonzero means shared; the name follows.
                return ReadAppDataBlob(parcel.readInt() != 0, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ReadAppDataBlob?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The layout is the Indexes array, then the isShared int, then the name. The indexes are
     * written inline through Indexes.writeToParcel, with no class marker, so the reader must call
     * Indexes.CREATOR directly.
     */
    data class ReadAppDataChunks @JvmOverloads constructor(
        val indexes: Indexes,
        var isShared: Boolean = false,
        val name: String = string
    ) : Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The array goes first, which puts its length and elements ahead of the flag and name.
            indexes.writeToParcel(parcel, flags)
            parcel.writeInt(if (isShared) 1 else 0)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 9

        companion object {
            val string: String
                get() = "ReadAppDataChunks"

            @JvmField
            val CREATOR: Parcelable.Creator<ReadAppDataChunks> = Creator()
        }

        class Creator : Parcelable.Creator<ReadAppDataChunks> {
            override fun createFromParcel(parcel: Parcel): ReadAppDataChunks {
                // The three reads follow the write order: the indexes through Indexes.CREATOR,
                // then the flag int, then the name string.
                return ReadAppDataChunks(
                    Indexes.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ReadAppDataChunks?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The layout is the raw bytes, then the isShared int, then the name. isShared has no default,
     * so the Java overloads differ only in whether name is supplied.
     */
    data class WriteAppDataBlock @JvmOverloads constructor(
        val dataBlob: ByteArray,
        val isShared: Boolean,
        val name: String = string
    ) : Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeByteArray stores the length before the bytes. That length lets createByteArray
            // in the Creator rebuild an array of the same size.
            parcel.writeByteArray(dataBlob)
            parcel.writeInt(if (isShared) 1 else 0)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 3

        /**
         * This compares the bytes by content and then isShared. name is left out, so two blocks
         * that differ only in name are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as WriteAppDataBlock

            if (!dataBlob.contentEquals(other.dataBlob)) return false
            if (isShared != other.isShared) return false

            return true
        }

        override fun hashCode(): Int {
            var result = dataBlob.contentHashCode()
            // The usual 31-multiplier mix combines the content hash with the flag. Because name is
            // excluded here too, equal objects produce equal hashes.
            result = 31 * result + isShared.hashCode()
            return result
        }

        companion object {
            val string: String
                get() = "WriteAppDataBlock"

            @JvmField
            val CREATOR: Parcelable.Creator<WriteAppDataBlock> = Creator()
        }

        class Creator : Parcelable.Creator<WriteAppDataBlock> {
            override fun createFromParcel(parcel: Parcel): WriteAppDataBlock {
                return WriteAppDataBlock(parcel.createByteArray()!!, parcel.readInt() != 0, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WriteAppDataBlock?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The list has no length of its own in the parcel, so writeToParcel puts an explicit count in
     * front of the records. The flag and name follow the records.
     */
    data class WriteAppDataRecord @JvmOverloads constructor(
        var appDataRecord: List<ApplicationRecord>,
        var isShared: Boolean = false,
        val name: String = string
    ) : Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count tells the Creator how many records to read. An empty list writes 0 and no
            // record data.
            parcel.writeInt(appDataRecord.size)
            // Each ApplicationRecord writes itself in list order, so the reader gets them back in
            // the same order.
            appDataRecord.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(if (isShared) 1 else 0)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 3

        companion object {
            val string: String
                get() = "WriteAppDataRecord"

            @JvmField
            val CREATOR: Parcelable.Creator<WriteAppDataRecord> = Creator()
        }

        class Creator : Parcelable.Creator<WriteAppDataRecord> {
            override fun createFromParcel(parcel: Parcel): WriteAppDataRecord {
                // The count must be read before any record. A negative count would make the
                // ArrayList constructor throw IllegalArgumentException.
                val size = parcel.readInt();
                val data = ArrayList<ApplicationRecord>(size).apply {
                    // This makes exactly size calls to ApplicationRecord.CREATOR. Each call
                    // consumes one record's bytes and leaves the parcel positioned at the next
                    // one.
                    repeat(size) {
                        add(ApplicationRecord.CREATOR.createFromParcel(parcel))
                    }
                }
                // The arguments run left to right, so the flag is read before the name, matching
                // the write order after the records.
                return WriteAppDataRecord(data, parcel.readInt() != 0, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WriteAppDataRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Deprecated(
        message = "This has been deprecated and would be removed eventually.",
        replaceWith = ReplaceWith(expression = "SvaOperationV1()"),
        level = DeprecationLevel.WARNING
    )
    /**
     * The payload is an SVAOperation in its own parcel format, followed by the name.
     */
    data class SvaOperation @JvmOverloads constructor(
        var svaOperation: SVAOperation,
        val name: String = string
    ) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            svaOperation.writeToParcel(parcel, flags)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 3

        companion object {
            val string: String
                get() = "SvaOperation"

            @JvmField
            val CREATOR: Parcelable.Creator<SvaOperation> = Creator()
        }

        class Creator : Parcelable.Creator<SvaOperation> {
            override fun createFromParcel(parcel: Parcel): SvaOperation {
                // SVAOperation.CREATOR consumes the operation's data first, and the trailing name
                // is read after it.
                return SvaOperation(SVAOperation.CREATOR.createFromParcel(parcel), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SvaOperation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This has the SvaOperation layout plus an isProgramSpace int appended after the name.
     */
    data class SvaOperationV1 @JvmOverloads constructor(
        var svaOperation: SVAOperation,
        val name: String = string,
        val isProgramSpace:Boolean=false
    ) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            svaOperation.writeToParcel(parcel, flags)
            parcel.writeString(name)
            parcel.writeInt(if (isProgramSpace) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 3

        companion object {
            val string: String
                get() = "SvaOperationV1"

            @JvmField
            val CREATOR: Parcelable.Creator<SvaOperationV1> = Creator()
        }

        class Creator : Parcelable.Creator<SvaOperationV1> {
            override fun createFromParcel(parcel: Parcel): SvaOperationV1 {
                // This reads the operation, then the name, then the flag, where nonzero means
                // true. The order is the same as in writeToParcel.
                return SvaOperationV1(SVAOperation.CREATOR.createFromParcel(parcel), parcel.readString()!!,parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<SvaOperationV1?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This request carries no payload beyond its name. Because the only parameter has a default,
     * it can be built with no arguments.
     */
    data class RegistrationData(val name: String = string) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 9

        companion object {
            val string: String
                get() = "RegistrationData"

            @JvmField
            val CREATOR: Parcelable.Creator<RegistrationData> = Creator()
        }

        class Creator : Parcelable.Creator<RegistrationData> {
            override fun createFromParcel(parcel: Parcel): RegistrationData {
                return RegistrationData(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RegistrationData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The parcel holds only the name. Its priority of 0 is the lowest value used in this class.
     */
    data class BasicRegistrationDifferentProgram(val name: String = string) : Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int = 0

        override val priority: Int
            get() = 0

        companion object {
            val string: String
                get() = "BasicRegistrationDifferentProgram"

            @JvmField
            val CREATOR: Parcelable.Creator<BasicRegistrationDifferentProgram> = Creator()
        }

        class Creator : Parcelable.Creator<BasicRegistrationDifferentProgram> {
            /**
             * This uses expression bodies, but the behavior matches the other Creators: it reads a
             * single name string, and a null string throws at !!.
             */
            override fun createFromParcel(parcel: Parcel): BasicRegistrationDifferentProgram =
                BasicRegistrationDifferentProgram(parcel.readString()!!)

            override fun newArray(size: Int): Array<BasicRegistrationDifferentProgram?> =
                arrayOfNulls(size)
        }
    }

    /**
     * The layout is the rid string followed by the name. Its priority is 1.
     */
    data class UpdateCardProfile @JvmOverloads constructor(val rid: String, val name: String = string) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(rid)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 1

        companion object {
            val string: String
                get() = "UpdateCardProfile"

            @JvmField
            val CREATOR: Parcelable.Creator<UpdateCardProfile> = Creator()
        }

        class Creator : Parcelable.Creator<UpdateCardProfile> {
            override fun createFromParcel(parcel: Parcel): UpdateCardProfile {
                // The first string read becomes rid and the second becomes name, in the order they
                // were written.
                return UpdateCardProfile(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UpdateCardProfile?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The parcel holds only the name, and the priority is 9.
     */
    data class ConsumerDeviceNumber(val name: String = string) :
        Operations() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override val priority: Int
            get() = 9

        companion object {
            val string: String
                get() = "ConsumerDeviceNumber"

            @JvmField
            val CREATOR: Parcelable.Creator<ConsumerDeviceNumber> = Creator()
        }

        class Creator : Parcelable.Creator<ConsumerDeviceNumber> {
            override fun createFromParcel(parcel: Parcel): ConsumerDeviceNumber {
                // This rebuilds the request from its single name string. A null string in the
                // parcel throws NullPointerException at !!.
                return ConsumerDeviceNumber(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ConsumerDeviceNumber?> {
                return arrayOfNulls(size)
            }
        }
    }
}
