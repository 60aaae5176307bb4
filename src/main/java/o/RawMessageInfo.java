/*
 * Holds a protobuf message schema with its encoded info string and object table, and decodes a
 * flags number from the start of the string. Bit 1 of the flags selects proto2 rather than proto3
 * syntax, and bit 2 marks message-set wire format.
 */
package o;

import com.google.crypto.tink.shaded.protobuf.ProtoSyntax;

public final class RawMessageInfo implements MessageInfo {
    final MessageSchema schema;
    final String info;
    final Object[] objects;
    final int flags;

    public RawMessageInfo(MessageSchema messageSchema, String str, Object[] objArr) {
        this.schema = messageSchema;
        this.info = str;
        this.objects = objArr;
        int i = 1;
        // The info string must be non-empty, or charAt(0) throws StringIndexOutOfBoundsException.
        char charAt = str.charAt(0);
        // A first char below 55296 is the whole flags value.
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Chars at or above 55296 carry 13 bits each, lowest first, until a char below 55296 ends
        // the number. Example: chars 0xE001 then 2 give 1 | (2 << 13) = 16385.
        int i2 = charAt & 8191;
        int i3 = 13;
        while (true) {
            int i4 = i + 1;
            char charAt2 = str.charAt(i);
            if (charAt2 >= 55296) {
                i2 |= (charAt2 & 8191) << i3;
                i3 += 13;
                i = i4;
            } else {
                this.flags = i2 | (charAt2 << i3);
                return;
            }
        }
    }

    @Override
    public final ProtoSyntax getSyntax() {
        return (this.flags & 1) == 1 ? ProtoSyntax.PROTO2 : ProtoSyntax.PROTO3;
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return (this.flags & 2) == 2;
    }

    @Override
    public final MessageSchema getSchema() {
        return this.schema;
    }
}
