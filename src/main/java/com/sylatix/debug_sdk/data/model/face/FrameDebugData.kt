/*
 * Holds eleven Int frame counters and connects them to kotlinx.serialization through
 * FrameDebugDataSerializer. Encoding goes through the companion's writeSelf, which writes every
 * counter at a fixed element index. Decoding builds the object through the seen0 constructor,
 * whose bit masks follow the same index order. Adding or reordering a counter therefore means
 * changing the constructor's masks and writeSelf's indices together, so the two stay in the same
 * order.
 */
package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.sylatix.debug_sdk.FrameDebugDataSerializer

@Serializable(with = FrameDebugDataSerializer::class)
class FrameDebugData(
    @EncodeDefault var acceptedFrames: Int = 0,
    @EncodeDefault var receivedFrames: Int = 0,
    @EncodeDefault var rejectedFrames: Int = 0,
    @EncodeDefault var faceDetectorProcessedFrames: Int = 0,
    @EncodeDefault var mtccnFaceDetectorFailedFrames: Int = 0,
    @EncodeDefault var mtccnFaceDetectorSuccessFrames: Int = 0,
    @EncodeDefault var failedFrames: Int = 0,
    @EncodeDefault var qualityCheckedFrames: Int = 0,
    @EncodeDefault var skippedFrames: Int = 0,
    @EncodeDefault var livenessFailedFrames: Int = 0,
    @EncodeDefault var livenessPassedFrames: Int = 0,
) {
    /**
     * The constructor FrameDebugDataSerializer decodes with: bit i of seen0 is set for each element read;
     * an element left out takes its default, and a required one left out fails.
     */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, acceptedFrames: Int, receivedFrames: Int, rejectedFrames: Int, faceDetectorProcessedFrames: Int, mtccnFaceDetectorFailedFrames: Int, mtccnFaceDetectorSuccessFrames: Int, failedFrames: Int, qualityCheckedFrames: Int, skippedFrames: Int, livenessFailedFrames: Int, livenessPassedFrames: Int,
        @Suppress("UNUSED_PARAMETER") serializationConstructorMarker: Any?
    ) : this(
        (if (seen0 and 0x1 == 0) 0 else acceptedFrames).also { if (seen0 and 0x0 != 0x0) throwMissingFieldException(seen0, 0x0, FrameDebugDataSerializer.descriptor) },
        if (seen0 and 0x2 == 0) 0 else receivedFrames,
        if (seen0 and 0x4 == 0) 0 else rejectedFrames,
        if (seen0 and 0x8 == 0) 0 else faceDetectorProcessedFrames,
        if (seen0 and 0x10 == 0) 0 else mtccnFaceDetectorFailedFrames,
        if (seen0 and 0x20 == 0) 0 else mtccnFaceDetectorSuccessFrames,
        if (seen0 and 0x40 == 0) 0 else failedFrames,
        if (seen0 and 0x80 == 0) 0 else qualityCheckedFrames,
        if (seen0 and 0x100 == 0) 0 else skippedFrames,
        if (seen0 and 0x200 == 0) 0 else livenessFailedFrames,
        if (seen0 and 0x400 == 0) 0 else livenessPassedFrames
    )

    companion object {
        /** Writes the elements in descriptor order for FrameDebugDataSerializer; a default is written when it differs or the format asks. */
        @JvmStatic
        @JvmName("write\$Self\$debug_sdk_prodRelease")
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: FrameDebugData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Element index i here pairs with bit 1 shl i in the decoding constructor. For
            // example, index 4 matches mask 0x10, and both refer to mtccnFaceDetectorFailedFrames.
            output.encodeIntElement(serialDesc, 0, self.acceptedFrames)
            output.encodeIntElement(serialDesc, 1, self.receivedFrames)
            output.encodeIntElement(serialDesc, 2, self.rejectedFrames)
            output.encodeIntElement(serialDesc, 3, self.faceDetectorProcessedFrames)
            output.encodeIntElement(serialDesc, 4, self.mtccnFaceDetectorFailedFrames)
            output.encodeIntElement(serialDesc, 5, self.mtccnFaceDetectorSuccessFrames)
            output.encodeIntElement(serialDesc, 6, self.failedFrames)
            output.encodeIntElement(serialDesc, 7, self.qualityCheckedFrames)
            output.encodeIntElement(serialDesc, 8, self.skippedFrames)
            output.encodeIntElement(serialDesc, 9, self.livenessFailedFrames)
            // This is the last of the eleven writes, and none of them is conditional. Index 10
            // matches mask 0x400, the highest bit the constructor tests.
            output.encodeIntElement(serialDesc, 10, self.livenessPassedFrames)
        }
    }}
