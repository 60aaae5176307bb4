/*
 * Tracks attempts across face and palm modalities and decides when the flow should stop, with
 * three limit strategies that share one recorded history. Each strategy's addAttempt takes the
 * next number from the shared counter, prefixes the message with a readable modality name and
 * appends the result to the shared list. shouldFinishFlow reports whether the strategy's limit is
 * spent. The limited strategies throw from addAttempt once their count is exhausted, so
 * shouldFinishFlow should be checked first. Only the remaining limits are parcelled, so a restored
 * instance starts with an empty history and numbers attempts from 1 again.
 */
package com.sylatix.utils_data

import android.os.Parcel
import android.os.Parcelable

sealed class FlowOrchestrator : Parcelable {
    /**
     * Shared history that every addAttempt appends to; attempts exposes this same list through a
     * read-only type, not a copy.
     */
    protected val attemptsMetadata: MutableList<AttemptData> = mutableListOf()
    /**
     * Running count of recorded attempts, incremented before each record so the first attempt gets
     * number 1.
     */
    protected var attemptNumber: Int = 0

    abstract fun shouldFinishFlow(): Boolean
    abstract fun addAttempt(message: String, modality: Modality, error: AttemptErrorCode)
    val attempts: List<AttemptData>
        get() = attemptsMetadata

    /**
     * Matching goes through Modality.equals, which compares name and subtype, so a PalmModality
     * built from HandSide.Left, which is ("palm", 1), is named as LeftPalmModality.
     */
    protected fun getReadableName(modality: Modality): String =
        when (modality) {
            FaceModality -> "Face"
            LeftPalmModality -> "Left palm"
            RightPalmModality -> "Right palm"
            else -> "Unknown modality"
        }

    /**
     * Counts down one budget shared by all modalities. Starting at 2, two attempts are recorded as
     * numbers 1 and 2 and the budget reaches 0, so shouldFinishFlow turns true and a third
     * addAttempt throws IllegalStateException.
     */
    class OverallAttemptLimit(private var numberOfAttempts: Int) : FlowOrchestrator() {

        override fun shouldFinishFlow() = numberOfAttempts == 0

        override fun addAttempt(message: String, modality: Modality, error: AttemptErrorCode) {
            // Checked before the counter moves, so a rejected attempt neither uses up a number nor
            // gets recorded.
            check(numberOfAttempts != 0) { "Number of attempts exceeded" }
            attemptNumber++

            val readableName = getReadableName(modality)
            attemptsMetadata.add(
                AttemptData(
                    modality,
                    attemptNumber,
                    message = "$readableName: $message",
                    error
                )
            )
            numberOfAttempts--
        }

        /**
         * Only the remaining budget is written, and createFromParcel reads back exactly this one
         * int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(numberOfAttempts)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<OverallAttemptLimit> {
            override fun createFromParcel(parcel: Parcel): OverallAttemptLimit =
                OverallAttemptLimit(
                    numberOfAttempts = parcel.readInt()
                )

            override fun newArray(size: Int): Array<OverallAttemptLimit?> = arrayOfNulls(size)
        }
    }

    /**
     * Keeps a separate budget per modality and finishes as soon as any one of them reaches 0.
     * Starting from (3, 1, 2), a single left-palm attempt ends the flow even though face still has
     * 3.
     */
    class PerModalityAttemptLimit(
        private var faceAttempts: Int,
        private var leftPalmAttempts: Int,
        private var rightPalmAttempts: Int,
    ) : FlowOrchestrator() {

        override fun shouldFinishFlow() = faceAttempts == 0 || leftPalmAttempts == 0 || rightPalmAttempts == 0

        override fun addAttempt(
            message: String,
            modality: Modality,
            error: AttemptErrorCode
        ) {
            // Modalities other than face, left palm and right palm always pass this check, get
            // recorded, and decrement no counter.
            check(
                when (modality) {
                    FaceModality -> faceAttempts != 0
                    LeftPalmModality -> leftPalmAttempts != 0
                    RightPalmModality -> rightPalmAttempts != 0
                    else -> true
                }
            ) { "${getReadableName(modality)} number of attempts exceeded" }
            attemptNumber++

            val readableName = getReadableName(modality)
            attemptsMetadata.add(
                AttemptData(
                    modality,
                    attemptNumber,
                    message = "$readableName: $message",
                    error
                )
            )

            // Decrement the appropriate attempt counter
            when (modality) {
                FaceModality -> faceAttempts--
                LeftPalmModality -> leftPalmAttempts--
                RightPalmModality -> rightPalmAttempts--
            }
        }

        /**
         * The write order face, left, right must match the read order in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(faceAttempts)
            parcel.writeInt(leftPalmAttempts)
            parcel.writeInt(rightPalmAttempts)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PerModalityAttemptLimit> {
            override fun createFromParcel(parcel: Parcel): PerModalityAttemptLimit =
                PerModalityAttemptLimit(
                    faceAttempts = parcel.readInt(),
                    leftPalmAttempts = parcel.readInt(),
                    rightPalmAttempts = parcel.readInt()
                )


            override fun newArray(size: Int): Array<PerModalityAttemptLimit?> = arrayOfNulls(size)
        }
    }


    /**
     * Never finishes and never rejects, but still numbers and records every attempt.
     */
    class UnlimitedAttempts : FlowOrchestrator() {

        override fun shouldFinishFlow() = false

        override fun addAttempt(
            message: String,
            modality: Modality,
            error: AttemptErrorCode
        ) {
            attemptNumber++

            val readableName = getReadableName(modality)
            attemptsMetadata.add(
                AttemptData(
                    modality,
                    attemptNumber,
                    message = "$readableName: $message",
                    error
                )
            )
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Placeholder int with no state behind it; createFromParcel must consume it to keep
            // later reads aligned.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<UnlimitedAttempts> {
            override fun createFromParcel(parcel: Parcel): UnlimitedAttempts {
                // Read the dummy value
                parcel.readInt()
                return UnlimitedAttempts()
            }

            override fun newArray(size: Int): Array<UnlimitedAttempts?> = arrayOfNulls(size)
        }
    }
}
