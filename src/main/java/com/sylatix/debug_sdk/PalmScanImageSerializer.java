/*
 * kotlinx.serialization serializer for PalmScanImageData with eight elements: a non-null
 * image_name string, a nullable int type and six nullable floats. One instance and one descriptor
 * are built in the static initializer and shared by all calls. serialize checks its arguments,
 * opens a structure and lets PalmScanImageData.write$Self$debug_sdk_prodRelease write the
 * elements. deserialize reads the elements either in fixed order or by the indices the decoder
 * reports, and sets a bit in a mask for each one read. It then hands that mask and the values to
 * the PalmScanImageData constructor, so the descriptor, childSerializers and both decode paths
 * must agree index by index.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.palm.PalmScanImageData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.zzfr;

public final class PalmScanImageSerializer implements GeneratedSerializer {

    public static final PalmScanImageSerializer instance;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The instance exists before the descriptor because the descriptor constructor is given it
        // as its generated serializer.
        PalmScanImageSerializer palmScanImageSerializer = new PalmScanImageSerializer();
        instance = palmScanImageSerializer;

        // The element count 8 must match the eight addElement calls, the length of
        // childSerializers and the indices 0 to 7 handled in deserialize.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor =
                new PluginGeneratedSerialDescriptor(
                        "com.sylatix.debug_sdk.data.model.palm.PalmScanImageData",
                        palmScanImageSerializer,
                        8);
        // Elements are indexed in the order they are added, so image_name is 0 and angle_y is 7,
        // and false marks each one as not optional. Renaming a key changes the serialized form;
        // reordering shifts every index.
        pluginGeneratedSerialDescriptor.addElement("image_name", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        pluginGeneratedSerialDescriptor.addElement("intensity", false);
        pluginGeneratedSerialDescriptor.addElement("sharpness", false);
        pluginGeneratedSerialDescriptor.addElement("contrast", false);
        pluginGeneratedSerialDescriptor.addElement("background_brightness_ratio", false);
        pluginGeneratedSerialDescriptor.addElement("angle_x", false);
        pluginGeneratedSerialDescriptor.addElement("angle_y", false);

        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public KSerializer[] childSerializers() {

        // Entry i is the serializer for element i: index 0 a non-null string, index 1 a nullable
        // int and indexes 2 to 7 nullable floats, matching the decode calls below.
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        FloatSerializer floatSerializer = FloatSerializer.INSTANCE;

        return new KSerializer[] {
                StringSerializer.INSTANCE,
                BuiltinSerializersKt.getNullable(intSerializer),
                BuiltinSerializersKt.getNullable(floatSerializer),
                BuiltinSerializersKt.getNullable(floatSerializer),
                BuiltinSerializersKt.getNullable(floatSerializer),
                BuiltinSerializersKt.getNullable(floatSerializer),
                BuiltinSerializersKt.getNullable(floatSerializer),
                BuiltinSerializersKt.getNullable(floatSerializer)
        };
    }


    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object o) {

        // The cast comes before the null checks. A null passes the cast and is caught below, while
        // an object of another type throws ClassCastException.
        PalmScanImageData value = (PalmScanImageData) o;

        // A null encoder or value ends in a thrown exception that zzfr.values builds around a
        // NullPointerException carrying the parameter name.
        if (encoder == null) {
            throw zzfr.values(
                    new NullPointerException(zzfr.HWType("encoder")),
                    zzfr.class.getName()
            );
        }

        if (value == null) {
            throw zzfr.values(
                    new NullPointerException(zzfr.HWType("value")),
                    zzfr.class.getName()
            );
        }

        PluginGeneratedSerialDescriptor desc = descriptor;

        // beginStructure and endStructure bracket the element writes. The model's write$Self
        // method gets the same descriptor so it can address elements by index.
        CompositeEncoder compositeEncoder = encoder.beginStructure(desc);

        PalmScanImageData.write$Self$debug_sdk_prodRelease(
                value,
                compositeEncoder,
                desc
        );

        compositeEncoder.endStructure(desc);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public Object deserialize(Decoder decoder) {

        // Bit i of bitMask is set once element i has been read; for example, image_name sets 1 and
        // angle_y sets 128.
        int bitMask;

        // Each local stays null until its element is read, so an element absent from the input
        // reaches the constructor as null with its bit clear.
        String imageName = null;
        Integer type = null;
        Float intensity = null;
        Float sharpness = null;
        Float contrast = null;
        Float backgroundBrightnessRatio = null;
        Float angleX = null;
        Float angleY = null;

        if (decoder == null) {
            throw zzfr.values(
                    new NullPointerException(zzfr.HWType("decoder")),
                    zzfr.class.getName()
            );
        }

        PluginGeneratedSerialDescriptor desc = descriptor;

        CompositeDecoder compositeDecoder = decoder.beginStructure(desc);

        // A decoder returns true here only when it supplies every element in index order. Each
        // element is then read once by fixed index, with no loop or end marker.
        if (compositeDecoder.decodeSequentially()) {

            imageName = compositeDecoder.decodeStringElement(desc, 0);

            // The previous-value argument is null on this path because nothing has been read yet.
            type = (Integer) compositeDecoder.decodeNullableSerializableElement(
                    desc,
                    1,
                    IntSerializer.INSTANCE,
                    null
            );

            intensity = (Float) compositeDecoder.decodeNullableSerializableElement(
                    desc,
                    2,
                    FloatSerializer.INSTANCE,
                    null
            );

            sharpness = (Float) compositeDecoder.decodeNullableSerializableElement(
                    desc,
                    3,
                    FloatSerializer.INSTANCE,
                    null
            );

            contrast = (Float) compositeDecoder.decodeNullableSerializableElement(
                    desc,
                    4,
                    FloatSerializer.INSTANCE,
                    null
            );

            backgroundBrightnessRatio =
                    (Float) compositeDecoder.decodeNullableSerializableElement(
                            desc,
                            5,
                            FloatSerializer.INSTANCE,
                            null
                    );

            angleX = (Float) compositeDecoder.decodeNullableSerializableElement(
                    desc,
                    6,
                    FloatSerializer.INSTANCE,
                    null
            );

            angleY = (Float) compositeDecoder.decodeNullableSerializableElement(
                    desc,
                    7,
                    FloatSerializer.INSTANCE,
                    null
            );

            // 0xFF is 255, with bits 0 to 7 all set, because the sequential path reads all eight
            // elements.
            bitMask = 0xFF;

        } else {

            boolean decoding = true;
            // The mask starts empty and gains one bit per element the decoder reports.
            bitMask = 0;

            while (decoding) {

                // decodeElementIndex gives the next element in input order, which need not be
                // index order, or -1 once the structure has no more elements.
                int index = compositeDecoder.decodeElementIndex(desc);

                switch (index) {

                    case 0:
                        imageName = compositeDecoder.decodeStringElement(desc, 0);
                        bitMask |= 1;
                        break;

                    case 1:
                        // The current value is passed as the previous one, so a key seen twice is
                        // decoded again with the earlier result handed in; the bit is set either
                        // way.
                        type = (Integer) compositeDecoder.decodeNullableSerializableElement(
                                desc,
                                1,
                                IntSerializer.INSTANCE,
                                type
                        );
                        bitMask |= 2;
                        break;

                    case 2:
                        intensity = (Float) compositeDecoder.decodeNullableSerializableElement(
                                desc,
                                2,
                                FloatSerializer.INSTANCE,
                                intensity
                        );
                        bitMask |= 4;
                        break;

                    case 3:
                        sharpness = (Float) compositeDecoder.decodeNullableSerializableElement(
                                desc,
                                3,
                                FloatSerializer.INSTANCE,
                                sharpness
                        );
                        bitMask |= 8;
                        break;

                    case 4:
                        contrast = (Float) compositeDecoder.decodeNullableSerializableElement(
                                desc,
                                4,
                                FloatSerializer.INSTANCE,
                                contrast
                        );
                        // Example: input holding only image_name, intensity and contrast ends with
                        // a mask of 1 | 4 | 16 = 21.
                        bitMask |= 16;
                        break;

                    case 5:
                        backgroundBrightnessRatio =
                                (Float) compositeDecoder.decodeNullableSerializableElement(
                                        desc,
                                        5,
                                        FloatSerializer.INSTANCE,
                                        backgroundBrightnessRatio
                                );
                        bitMask |= 32;
                        break;

                    case 6:
                        angleX = (Float) compositeDecoder.decodeNullableSerializableElement(
                                desc,
                                6,
                                FloatSerializer.INSTANCE,
                                angleX
                        );
                        bitMask |= 64;
                        break;

                    case 7:
                        angleY = (Float) compositeDecoder.decodeNullableSerializableElement(
                                desc,
                                7,
                                FloatSerializer.INSTANCE,
                                angleY
                        );
                        bitMask |= 128;
                        break;

                    // -1 is CompositeDecoder.DECODE_DONE, the only way this loop ends without an
                    // exception.
                    case -1:
                        decoding = false;
                        break;

                    // Any other index, such as 8, has no element in the descriptor and aborts
                    // decoding with UnknownFieldException before endStructure.
                    default:
                        throw new UnknownFieldException(index);
                }
            }
        }

        compositeDecoder.endStructure(desc);

        // The mask goes first and the eight values follow in index order. Swapping two arguments
        // would pair values and bits with the wrong properties.
        return new PalmScanImageData(
                bitMask,
                imageName,
                type,
                intensity,
                sharpness,
                contrast,
                backgroundBrightnessRatio,
                angleX,
                angleY,
                null
        );
    }
}
