/*
 * kotlinx.serialization serializer for IT2Token with three required elements: modality and
 * attempt_id as strings, and token as a byte array. One INSTANCE and one descriptor are built in
 * the static initializer and shared by all callers. serialize hands the element writing to
 * IT2Token.write$Self$debug_sdk_prodRelease between beginStructure and endStructure. deserialize
 * reads the elements either in fixed order or by index. It records which ones it saw in a bit mask
 * and passes the mask with the values to the IT2Token constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.IT2Token;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.Preconditions;

/**
 * $serializer implementation for [IT2Token]
 */
public final class IT2TokenSerializer implements GeneratedSerializer {
  /**
   * The descriptor below is built with this same instance, so both are set together when the class
   * is first loaded.
   */
  public static final IT2TokenSerializer INSTANCE;

  public static final PluginGeneratedSerialDescriptor descriptor;

  static {
    final IT2TokenSerializer iT2TokenSerializer = new IT2TokenSerializer();
    INSTANCE = iT2TokenSerializer;
    // The count 3 must match the three addElement calls, and their order fixes indices 0, 1 and 2
    // used in deserialize and childSerializers.
    final PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.IT2Token", iT2TokenSerializer, 3);
    // The second argument is isOptional, so false marks each element as required.
    serialDescriptor.addElement("modality", false);
    serialDescriptor.addElement("attempt_id", false);
    serialDescriptor.addElement("token", false);
    descriptor = serialDescriptor;
  }

  public final KSerializer[] childSerializers() {
    // The order must match the descriptor indices: 0 modality string, 1 attempt_id string, 2 token
    // bytes.
    return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, ByteArraySerializer.INSTANCE};
  }

  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  public final void serialize(final Encoder encoder, final Object value) {
    final IT2Token iT2Token = (IT2Token) value;
    if (encoder == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("encoder")), Preconditions.class.getName());
    }
    if (iT2Token == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("value")), Preconditions.class.getName());
    }
    final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = IT2TokenSerializer.descriptor;
    // Element writes are only valid between this beginStructure and the endStructure call after
    // them.
    final CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
    IT2Token.write$Self$debug_sdk_prodRelease(iT2Token, beginStructure, pluginGeneratedSerialDescriptor);
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
  }

  public final KSerializer[] typeParametersSerializers() {
    return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
  }

  public final Object deserialize(final Decoder decoder) {
    if (decoder == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("decoder")), Preconditions.class.getName());
    }
    final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = IT2TokenSerializer.descriptor;
    final CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
    // bit mask of the elements that were decoded
    int seenFields;
    String modality;
    String attemptId;
    byte[] token;
    // When the decoder reports sequential decoding, all three elements are read in index order
    // without a loop. The mask is 7, which is 0x1 | 0x2 | 0x4.
    if (beginStructure.decodeSequentially()) {
      modality = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
      attemptId = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
      token = (byte[]) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, ByteArraySerializer.INSTANCE, null);
      seenFields = 7;
    } else {
      modality = null;
      token = null;
      seenFields = 0;
      attemptId = null;
      boolean reading = true;
      while (reading) {
        // decodeElementIndex returns the index of the next element present in the input, or -1
        // once none remain. The input order can differ from the descriptor order.
        final int elementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
        if (elementIndex != -1) {
          if (elementIndex != 0) {
            if (elementIndex != 1) {
              if (elementIndex != 2) {
                // Any index other than 0, 1 or 2 is rejected.
                throw new UnknownFieldException(elementIndex);
              }
              // The current token is passed as the previous value for this element.
              token = (byte[]) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, ByteArraySerializer.INSTANCE, token);
              seenFields |= 0x4;
            } else {
              attemptId = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
              seenFields |= 0x2;
            }
          } else {
            modality = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            seenFields |= 0x1;
          }
        } else {
          reading = false;
        }
      }
    }
    beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    // For example, input holding only modality and token gives a mask of 0x1 | 0x4 = 5, with
    // attemptId still null.
    return new IT2Token(seenFields, modality, attemptId, token, null);
  }
}
