/*
 * Reads fields of a table in a ByteBuffer through the offset helpers inherited from
 * getColumnCountForAccessibility.
 */
package o;

import java.nio.ByteBuffer;

public final class TableAccessor extends getColumnCountForAccessibility {
    public final void init(int i, ByteBuffer byteBuffer) {
        RemoteActionCompatParcelizer(i, byteBuffer);
    }

    public final int getIntValue() {
        // When valueOf(4) gives offset 0, the result is 0 without reading the buffer; otherwise
        // the int at that offset plus HWType is read.
        int valueOf = valueOf(4);
        return valueOf != 0 ? this.valueOf.getInt(valueOf + HWType) : 0;
    }

    public final dispatchDetachedFromWindow getElement(dispatchDetachedFromWindow obj, int i) {
        int valueOf = valueOf(6);
        // Entries are four bytes apart, since i << 2 is i * 4, so i = 3 starts 12 bytes past
        // HWType(valueOf). The result is null when valueOf(6) is 0.
        return valueOf != 0 ? obj.valueOf(RemoteActionCompatParcelizer((HWType(valueOf) + (i << 2))), this.valueOf) : null;
    }

    public final int getLength() {
        int valueOf = valueOf(6);
        return valueOf != 0 ? ReaderException(valueOf) : 0;
    }
}
