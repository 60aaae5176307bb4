/*
 * Holds a width, height and depth fixed at construction and returns each one unchanged through the
 * matching EncoderProfile getter.
 */
package o;

/** An EncoderProfile of fixed width, height and depth. */
final class SimpleEncoderProfile extends EncoderProfile {
    private final int width;
    private final int height;
    private final int depth;

    /**
     * Values are stored as given without checks, so zero or negative sizes pass straight through
     * to the getters.
     */
    SimpleEncoderProfile(int width, int height, int depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getDepth() {
        return depth;
    }
}
