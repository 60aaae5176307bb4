package com.dramevik.compass.util.builder;

/**
 * Command APDU (ISO/IEC 7816-4): CLA INS P1 P2, then Lc and the data when there is data, then Le
 * when one is given. Data longer than 255 bytes uses the extended length form (00 Lc1 Lc2, Le on
 * two bytes).
 */
public class ApduBuilder {
    private final byte cla;
    private final byte ins;
    private final byte p1;
    private final byte p2;
    private final byte[] data;
    private final Byte le;

    public ApduBuilder(byte cla, byte ins, byte p1, byte p2, byte[] data) {
        this(cla, ins, p1, p2, data, null);
    }

    public ApduBuilder(byte cla, byte ins, byte p1, byte p2, byte[] data, byte le) {
        this(cla, ins, p1, p2, data, Byte.valueOf(le));
    }

    private ApduBuilder(byte cla, byte ins, byte p1, byte p2, byte[] data, Byte le) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        this.data = data;
        this.le = le;
    }

    public byte[] build() {
        ByteArrayBuilder builder = new ByteArrayBuilder();
        builder.add(cla, ins, p1, p2);
        boolean hasData = data != null && data.length > 0;
        boolean extended = hasData && data.length > 0xFF;
        if (hasData) {
            if (extended) {
                builder.add(0x00, data.length >> 8, data.length);
            } else {
                builder.add(data.length);
            }
            builder.add(data);
        }
        if (le != null) {
            if (extended) {
                builder.add(0x00, le);
            } else {
                builder.add(le);
            }
        }
        return builder.build();
    }
}
