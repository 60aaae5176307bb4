/*
 * Function stage that rejects a null byte array and hands the raw response to
 * ApduUtils.parseResponse.
 */
package o;

import java.util.function.Function;

public final class ResponseParseFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        byte[] bArr = (byte[]) obj;
        Preconditions.checkNotNull(bArr, "");
        return ApduUtils.parseResponse(bArr);
    }
}
