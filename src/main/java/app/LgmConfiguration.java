/*
 * Holds a byte array and renders it for debugging as a bracketed, comma-separated list, or as null
 * when the array is unset.
 */
package app;

public final class LgmConfiguration {
    public byte[] asmRegister;

    @Override
    public final String toString() {
        byte[] bArr = this.asmRegister;
        String text = null;
        if (bArr != null) {
            StringBuffer buffer = new StringBuffer("[");
            for (int i = 0; i < bArr.length; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                // Bytes are appended as signed decimals; for example, {1, -1} renders as [1, -1].
                buffer.append(bArr[i]);
            }
            text = buffer.append("]").toString();
        }
        return "LGMConfiguration [AsmRegister=" + text + "]";
    }
}
