/*
 * Holds three byte arrays in package-visible fields, storing the references passed in without
 * copying them.
 */
package o;

public final class ByteArrayTriple {
    byte[] first;
    byte[] second;
    byte[] third;

    public ByteArrayTriple(byte[] bArr, byte[] bArr2, byte[] bArr3) {
        this.first = bArr;
        this.second = bArr2;
        this.third = bArr3;
    }
}
