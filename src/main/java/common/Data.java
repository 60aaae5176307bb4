package common;

/**
 * A block of card data for the CIPURSE key tables of IFXCTL_Utils: the bytes themselves, given
 * either as bytes or as a hex string ("" for none).
 */
public final class Data {
    private final byte[] bytes;

    public Data(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** Two hex digits a byte, e.g. "FF00"; spaces are ignored. */
    public Data(String hex) {
        String digits = hex.replace(" ", "");
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits: " + hex);
        }
        this.bytes = new byte[digits.length() / 2];
        for (int i = 0; i < this.bytes.length; i++) {
            this.bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
    }

}
