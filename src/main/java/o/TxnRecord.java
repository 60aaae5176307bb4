/*
 * Splits the 23-byte signing input of an SVAOperationResult into a transaction record and keeps
 * the signed data beside it; ActiveSvaSession.onResult reads the time and count, and its toString
 * prints the cryptogram and signature.
 */
package o;

import com.dramevik.compass.util.convertor.Bytes;

import java.math.BigInteger;

import com.sylatix.compass.model.sva.SVAOperationResult;

public final class TxnRecord {
    byte[] cryptogram;
    String sign;
    long txnTime;
    private int txnValue;
    int txnCount;

    private TxnRecord(int i10, int i11, long j10, byte[] bArr, String str) {
        this.txnCount = i11;
        this.txnValue = i10;
        this.txnTime = j10;
        this.sign = str;
        // Copies the first 8 bytes of bArr, so the record holds its own cryptogram array.
        byte[] bArr2 = new byte[8];
        this.cryptogram = bArr2;
        System.arraycopy(bArr, 0, bArr2, 0, 8);
    }

    public static TxnRecord fromResult(SVAOperationResult sVAOperationResult) {
        byte[] signingInput = sVAOperationResult.getSigningInput();
        // A missing input or any other length gives null, and ActiveSvaSession then ignores the
        // result.
        if (signingInput == null || signingInput.length != 23) {
            return null;
        }
        byte[] bArr = new byte[5];
        byte[] bArr2 = new byte[6];
        byte[] bArr3 = new byte[4];
        byte[] bArr4 = new byte[8];
        // Layout: bytes 0-4 are the value, 5-10 the time, 11-14 the count and 15-22 the
        // cryptogram.
        System.arraycopy(signingInput, 0, bArr, 0, 5);
        System.arraycopy(signingInput, 5, bArr2, 0, 6);
        System.arraycopy(signingInput, 11, bArr3, 0, 4);
        System.arraycopy(signingInput, 15, bArr4, 0, 8);
        // The 6-byte time is read as unsigned through BigInteger with signum 1, so it always fits
        // in a long; the value and count go through Bytes.toUInt.
        return new TxnRecord(Bytes.toUInt(bArr), Bytes.toUInt(bArr3), new BigInteger(1, bArr2).longValue(), bArr4, sVAOperationResult.getSignedData());
    }
}
