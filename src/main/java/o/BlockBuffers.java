/*
 * Holds eight separate 16-byte arrays, each allocated zero-filled in the constructor, along with a
 * fixed block size of 16 and a log tag built when the instance is created.
 */
package o;

public final class BlockBuffers {
    private final int blockSize = 16;
    private byte[] counter;
    private byte[] GroupTypeHolder;
    private byte[] iv;
    private byte[] key;
    private byte[] outputBuffer;
    private byte[] readBuffer;
    private byte[] resultBuffer;
    /**
     * The tag uses getClass().getSimpleName(), so its suffix follows the runtime class name.
     */
    private String tag = ("XIPNFCLIB_" + getClass().getSimpleName());
    private byte[] writeBuffer;

    /**
     * Each field gets its own allocation, so writing into one array never changes another.
     */
    public BlockBuffers() {
        byte[] keyBytes = new byte[16];
        this.key = keyBytes;
        this.iv = new byte[16];
        this.GroupTypeHolder = new byte[16];
        this.counter = new byte[16];
        this.outputBuffer = new byte[16];
        this.writeBuffer = new byte[16];
        this.readBuffer = new byte[16];
        this.resultBuffer = new byte[16];
    }
}
