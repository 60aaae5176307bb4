/*
 * Holds its own copy of a byte array, built empty, copied from an array, or parsed from
 * space-separated hex text. Equality and hash code go by the array's contents, clone gives the
 * copy a fresh array, and toString passes the whole array with a " 0x" separator to
 * Utils.bytesToHex.
 */
package o;

import java.util.Arrays;

public final class ByteHolder implements Cloneable
{
    private byte[] bytes;
    
    public ByteHolder() {
        super();
        this.bytes = new byte[0];
    }
    
    public ByteHolder(final byte[] array) {
        super();
        final int length = array.length;
        // The caller's array is copied, so later changes to it do not reach this holder.
        System.arraycopy(array, 0, this.bytes = new byte[length], 0, length);
    }
    
    /**
     * Each space-separated token is parsed in base 16, so "ff 10" gives 255 and 16, stored as -1
     * and 16; a double space leaves an empty token, and parseInt throws NumberFormatException on
     * it.
     */
    public ByteHolder(final String s) {
        super();
        final String[] split = s.split(" ");
        this.bytes = new byte[split.length];
        for (int i = 0; i < split.length; ++i) {
            final int parsed = Integer.parseInt(split[i], 16);
            final byte[] bytes = this.bytes;
            byte b;
            // Values above 127 are shifted down by 256 into the signed byte range: 200 becomes
            // -56.
            if (parsed > 127) {
                b = (byte)(parsed - 256);
            }
            else {
                b = (byte)parsed;
            }
            bytes[i] = b;
        }
    }
    
    @Override
    public final int hashCode() {
        // Built only from the array's contents, as equals is, so holders that are equal also hash
        // equal.
        return 31 + Arrays.hashCode(this.bytes);
    }
    
    @Override
    public final boolean equals(final Object o) {
        final boolean b = true;
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        if (!Arrays.equals(this.bytes, ((ByteHolder)o).bytes)) {
            return false;
        }
        return b;
    }
    
    @Override
    public final String toString() {
        final byte[] bytes = this.bytes;
        if (bytes != null) {
            return com.solsafen.xipnfclib.Cards.cipurse.terminallibrary.framework.Utils.bytesToHex(bytes, 0, bytes.length, " 0x");
        }
        return "";
    }
    
    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies only the array reference, so a new array is filled to keep the clone
        // and the original from sharing bytes.
        final ByteHolder byteHolder = (ByteHolder)super.clone();
        final byte[] array = byteHolder.bytes = new byte[this.bytes.length];
        final byte[] bytes = this.bytes;
        System.arraycopy(bytes, 0, array, 0, bytes.length);
        return byteHolder;
    }
}
