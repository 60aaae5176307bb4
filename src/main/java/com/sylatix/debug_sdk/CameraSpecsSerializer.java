/*
 * Converts a CameraSpecs to and from kotlinx.serialization's structured form, using one descriptor
 * with nine named elements that are all read and written as nullable values. serialize opens a
 * structure with the shared descriptor, lets CameraSpecs.write$Self$debug_sdk_prodRelease write
 * the fields, then closes the structure. deserialize reads the same nine elements, either in fixed
 * order or by asking the decoder for each index. It records in a bitmask which indices were read
 * and passes that mask with the values to the CameraSpecs constructor. The element order in the
 * descriptor, in childSerializers and in both decode paths must stay the same, because indices 0
 * to 8 tie them together.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.CameraSpecs;
import com.sylatix.debug_sdk.data.model.face.SizeDebugData;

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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.Preconditions;

public final class CameraSpecsSerializer implements GeneratedSerializer {
  public static final CameraSpecsSerializer INSTANCE = new CameraSpecsSerializer();
  public static final PluginGeneratedSerialDescriptor descriptor;

  static {
    // The element index is the order of addElement below, from focal_length at 0 to exposure_time
    // at 8. These names are the keys the format writes and expects. The false argument leaves each
    // element unmarked as optional.
    PluginGeneratedSerialDescriptor serialDescriptor
            = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.CameraSpecs", INSTANCE, 9);
    serialDescriptor.addElement("focal_length", false);
    serialDescriptor.addElement("apertures", false);
    serialDescriptor.addElement("flash", false);
    serialDescriptor.addElement("sensor_size", false);
    serialDescriptor.addElement("sensor_orientation", false);
    serialDescriptor.addElement("sensor_resolution", false);
    serialDescriptor.addElement("has_face_detection_support", false);
    serialDescriptor.addElement("iso", false);
    serialDescriptor.addElement("exposure_time", false);
    descriptor = serialDescriptor;
  }

  /**
   * Returns one serializer per element index, each wrapped as nullable. Indices 7 and 8 (iso and
   * exposure_time) come from CameraSpecs.$childSerializers, which deserialize also uses, so both
   * sides agree on those list types.
   */
  public final KSerializer[] childSerializers() {
    KSerializer[] serializers = CameraSpecs.$childSerializers;
    StringSerializer serializer = StringSerializer.INSTANCE;
    BooleanSerializer serializer1 = BooleanSerializer.INSTANCE;
    return new KSerializer[]{BuiltinSerializersKt.getNullable(serializer), BuiltinSerializersKt.getNullable(serializer),
            BuiltinSerializersKt.getNullable(serializer1), BuiltinSerializersKt.getNullable(serializer),
            BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
            BuiltinSerializersKt.getNullable(SizeDebugDataSerializer.INSTANCE),
            BuiltinSerializersKt.getNullable(serializer1), BuiltinSerializersKt.getNullable(serializers[7]),
            BuiltinSerializersKt.getNullable(serializers[8])};
  }

  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  public final void serialize(Encoder encoder, Object value) {
    CameraSpecs specs = (CameraSpecs) value;
    // Both arguments are checked before a structure is opened, so a null never leaves a
    // half-written structure.
    if (encoder == null) {
      throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("encoder")), Preconditions.class.getName());
    }
    if (specs == null) {
      throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("value")), Preconditions.class.getName());
    }
    PluginGeneratedSerialDescriptor descriptor = CameraSpecsSerializer.descriptor;
    // beginStructure and endStructure must bracket the field writes; the composite encoder
    // returned here is the one the field writer gets.
    CompositeEncoder encoder1 = encoder.beginStructure(descriptor);
    CameraSpecs.write$Self$debug_sdk_prodRelease(specs, encoder1, descriptor);
    encoder1.endStructure(descriptor);
  }

  public final KSerializer[] typeParametersSerializers() {
    return DefaultImpls.typeParametersSerializers(this);
  }

  public final Object deserialize(Decoder decoder) {
    if (decoder == null) {
      throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("decoder")), Preconditions.class.getName());
    }
    PluginGeneratedSerialDescriptor descriptor = CameraSpecsSerializer.descriptor;
    CompositeDecoder decoder1 = decoder.beginStructure(descriptor);
    KSerializer[] serializers = CameraSpecs.$childSerializers;
    // Sequential mode is the decoder's promise that every element arrives in descriptor order, so
    // each index is read exactly once without asking for the next index.
    boolean decodeSequentially = decoder1.decodeSequentially();
    List exposureTime = null;
    String sensorSize;
    Boolean hasFaceDetectionSupport;
    SizeDebugData sensorResolution;
    Integer sensorOrientation;
    List iso;
    Boolean flash;
    int flags;
    String focalLength;
    String apertures;
    if (decodeSequentially) {
      StringSerializer serializer = StringSerializer.INSTANCE;
      focalLength = decoder1.decodeNullableSerializableElement(descriptor, 0, serializer, null);
      apertures = decoder1.decodeNullableSerializableElement(descriptor, 1, serializer, null);
      BooleanSerializer serializer1 = BooleanSerializer.INSTANCE;
      flash = decoder1.decodeNullableSerializableElement(descriptor, 2, serializer1, null);
      sensorSize = decoder1.decodeNullableSerializableElement(descriptor, 3, serializer, null);
      sensorOrientation = decoder1.decodeNullableSerializableElement(descriptor, 4, IntSerializer.INSTANCE, null);
      sensorResolution = (SizeDebugData) decoder1.decodeNullableSerializableElement(descriptor, 5, SizeDebugDataSerializer.INSTANCE, null);
      hasFaceDetectionSupport = decoder1.decodeNullableSerializableElement(descriptor, 6, serializer1, null);
      iso = (List) decoder1.decodeNullableSerializableElement(descriptor, 7, serializers[7], null);
      exposureTime = (List) decoder1.decodeNullableSerializableElement(descriptor, 8, serializers[8], null);
      // 511 is binary 111111111, with nine bits set, marking all nine fields as present.
      flags = 511;
    } else {
      // In index mode, each element read sets bit 1 << index. For example, input holding only
      // focal_length and iso sets 1 | 128, giving a mask of 129.
      flags = 0;
      int looping = 1;
      sensorSize = null;
      sensorResolution = null;
      sensorOrientation = null;
      iso = null;
      hasFaceDetectionSupport = null;
      flash = null;
      apertures = null;
      focalLength = null;
      while (looping != 0) {
        // -1 signals that no elements remain and ends the loop. An index outside 0 to 8 reaches
        // the default case and throws UnknownFieldException.
        int decodeElementIndex = decoder1.decodeElementIndex(descriptor);
        switch (decodeElementIndex) {
          case -1:
            looping = 0;
            continue;
          case 0:
            // The value read so far is passed as the previous value. This loop does not reject a
            // key that appears twice; it decodes that key again.
            focalLength = decoder1.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, focalLength);
            flags |= 1;
            continue;
          case 1:
            apertures = decoder1.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, apertures);
            flags |= 2;
            continue;
          case 2:
            flash = decoder1.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer.INSTANCE, flash);
            flags |= 4;
            continue;
          case 3:
            sensorSize = decoder1.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, sensorSize);
            flags |= 8;
            continue;
          case 4:
            sensorOrientation = decoder1.decodeNullableSerializableElement(descriptor, 4, IntSerializer.INSTANCE, sensorOrientation);
            flags |= 16;
            continue;
          case 5:
            sensorResolution = decoder1.decodeNullableSerializableElement(descriptor, 5, SizeDebugDataSerializer.INSTANCE, sensorResolution);
            flags |= 32;
            continue;
          case 6:
            hasFaceDetectionSupport = decoder1.decodeNullableSerializableElement(descriptor, 6, BooleanSerializer.INSTANCE, hasFaceDetectionSupport);
            flags |= 64;
            continue;
          case 7:
            iso = (List) decoder1.decodeNullableSerializableElement(descriptor, 7, serializers[7], iso);
            flags |= 128;
            continue;
          case 8:
            exposureTime = (List) decoder1.decodeNullableSerializableElement(descriptor, 8, serializers[8], exposureTime);
            flags |= 256;
            continue;
          default:
            throw new UnknownFieldException(decodeElementIndex);
        }
      }
    }
    // The structure is closed only after every element is consumed, which matches the
    // beginStructure call above.
    decoder1.endStructure(descriptor);
    // The mask goes first so the constructor can tell which fields were absent from the input, as
    // opposed to fields that were present with a null value.
    return new CameraSpecs(flags, focalLength, apertures, flash, sensorSize, sensorOrientation, sensorResolution, hasFaceDetectionSupport, iso, exposureTime, null);
  }
}
