/*
 * Splits a framed byte payload into two parts using four header integers read through the
 * ComponentCodec: first offset, first length, second offset and second length. The first part is
 * cut from the body after the header. The second part is cut from whatever follows the first part,
 * so the second offset counts from the end of the first part, not from the body start. Only the
 * two parts are returned as a Pair; bytes after the second part are dropped.
 */
package com.sylatix.interleave;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.TuplesKt;

import o.ByteArrays;
import lib.Mapper;
import o.NullChecks;

public final class PayloadParser implements Mapper {
    public final ComponentCodec codec;

    public PayloadParser(ComponentCodec codec) {
        this.codec = codec;
    }

    @Override
    public final Object apply(Object obj) {
        byte[] data = (byte[]) obj;
        if (data == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("data")), NullChecks.class.getName());
        }
        int firstOffset = ComponentCodec.readInt(this.codec, data, 0);
        int firstLength = ComponentCodec.readInt(this.codec, data, 1);
        int secondOffset = ComponentCodec.readInt(this.codec, data, 2);
        int secondLength = ComponentCodec.readInt(this.codec, data, 3);
        // The payload body starts after the 16-byte header
        int length = data.length;
        ByteArrays.checkRangeEnd(length, data.length);
        // A payload shorter than 16 bytes puts the start past the end here, so copyOfRange throws
        // IllegalArgumentException.
        byte[] body = Arrays.copyOfRange(data, 16, length);
        int firstEnd = firstLength + firstOffset;
        ByteArrays.checkRangeEnd(firstEnd, body.length);
        byte[] firstPart = Arrays.copyOfRange(body, firstOffset, firstEnd);
        int bodyLength = body.length;
        ByteArrays.checkRangeEnd(bodyLength, body.length);
        byte[] afterFirst = Arrays.copyOfRange(body, firstEnd, bodyLength);
        Pair pair = TuplesKt.to(firstPart, afterFirst);
        byte[] first = (byte[]) pair.component1();
        byte[] rest = (byte[]) pair.component2();
        // Example: with a 12-byte body, first offset 0 and length 4, second offset 2 and length 3,
        // the first part is body[0..4) and rest is body[4..12). The second part is then
        // rest[2..5), which is body[6..9).
        int secondEnd = secondLength + secondOffset;
        ByteArrays.checkRangeEnd(secondEnd, rest.length);
        byte[] secondPart = Arrays.copyOfRange(rest, secondOffset, secondEnd);
        int restLength = rest.length;
        ByteArrays.checkRangeEnd(restLength, rest.length);
        byte[] remainder = Arrays.copyOfRange(rest, secondEnd, restLength);
        return TuplesKt.to(first, (byte[]) TuplesKt.to(secondPart, remainder).component1());
    }
}
