/*
 * kotlinx.serialization serializer for UploadApiData with four required elements: session_id
 * string, nullable finished Boolean, timestamp long, and a files list. The files serializer comes
 * from UploadApiData.$childSerializers. One INSTANCE and one descriptor are built in the static
 * initializer and shared. serialize hands the element writing to
 * UploadApiData.write$Self$debug_sdk_prodRelease. deserialize reads the elements in fixed order or
 * by index and tracks the ones it saw in a bit mask. It passes that mask with the values to the
 * UploadApiData constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.UploadApiData;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.Preconditions;

/**
 * $serializer implementation for [UploadApiData]
 */
public final class UploadApiDataSerializer implements GeneratedSerializer {
  public static final UploadApiDataSerializer INSTANCE;

  public static final PluginGeneratedSerialDescriptor descriptor;

  static {
    final UploadApiDataSerializer uploadApiDataSerializer = new UploadApiDataSerializer();
    INSTANCE = uploadApiDataSerializer;
    // The count 4 must match the four addElement calls, whose order fixes indices 0 to 3 used by
    // childSerializers and deserialize.
    final PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.UploadApiData", uploadApiDataSerializer, 4);
    // The second argument is isOptional, so false marks each element as required, including the
    // nullable finished.
    serialDescriptor.addElement("session_id", false);
    serialDescriptor.addElement("finished", false);
    serialDescriptor.addElement("timestamp", false);
    serialDescriptor.addElement("files", false);
    descriptor = serialDescriptor;
  }

  public final KSerializer[] childSerializers() {
    final KSerializer[] $childSerializers = UploadApiData.$childSerializers;
    // Order follows the descriptor indices. finished is wrapped with getNullable so a null Boolean
    // can be written and read. The files serializer is taken from index 3 of
    // UploadApiData.$childSerializers.
    return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), LongSerializer.INSTANCE, $childSerializers[3]};
  }

  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  public final void serialize(final Encoder encoder, final Object value) {
    final UploadApiData uploadApiData = (UploadApiData) value;
    if (encoder == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("encoder")), Preconditions.class.getName());
    }
    if (uploadApiData == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("value")), Preconditions.class.getName());
    }
    final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = UploadApiDataSerializer.descriptor;
    // Element writes are only valid between this beginStructure and the endStructure call after
    // them.
    final CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
    UploadApiData.write$Self$debug_sdk_prodRelease(uploadApiData, beginStructure, pluginGeneratedSerialDescriptor);
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
  }

  public final KSerializer[] typeParametersSerializers() {
    return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
  }

  public final Object deserialize(final Decoder decoder) {
    if (decoder == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("decoder")), Preconditions.class.getName());
    }
    final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = UploadApiDataSerializer.descriptor;
    final CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
    // Fetched once so that both decode branches use the same files serializer at index 3.
    final KSerializer[] $childSerializers = UploadApiData.$childSerializers;
    // bit mask of the elements that were decoded
    int seenFields;
    String sessionId;
    Boolean finished = null;
    long timestamp;
    List files;
    // When the decoder reports sequential decoding, all four elements are read in index order. The
    // mask is 15, which is 0x1 | 0x2 | 0x4 | 0x8.
    if (beginStructure.decodeSequentially()) {
      sessionId = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
      // Uses the nullable path, so an encoded null gives a null finished instead of failing.
      finished = (Boolean) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, BooleanSerializer.INSTANCE, null);
      timestamp = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 2);
      files = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 3, $childSerializers[3], null);
      seenFields = 15;
    } else {
      // timestamp starts at 0L and the other values at null. These values remain if their element
      // never appears in the input.
      seenFields = 0;
      boolean reading = true;
      timestamp = 0L;
      files = null;
      sessionId = null;
      while (reading) {
        // decodeElementIndex returns the index of the next element present in the input, or -1
        // once none remain. Elements may arrive in any order.
        final int elementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
        if (elementIndex != -1) {
          if (elementIndex != 0) {
            if (elementIndex != 1) {
              if (elementIndex != 2) {
                if (elementIndex != 3) {
                  // Any index other than 0 to 3 is rejected.
                  throw new UnknownFieldException(elementIndex);
                }
                // The files decoded so far are passed as the previous value for this element.
                files = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 3, $childSerializers[3], files);
                seenFields |= 0x8;
              } else {
                timestamp = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 2);
                seenFields |= 0x4;
              }
            } else {
              // The current finished value is passed as the previous value, and null is an allowed
              // result here.
              finished = (Boolean) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, BooleanSerializer.INSTANCE, finished);
              seenFields |= 0x2;
            }
          } else {
            sessionId = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            seenFields |= 0x1;
          }
        }
        else {
          reading = false;
        }
      }
    }
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    // For example, input holding only session_id and timestamp gives a mask of 0x1 | 0x4 = 5, with
    // finished and files null.
    return new UploadApiData(seenFields, sessionId, finished, timestamp, files, null);
  }
}
