/*
 * Abstract holder of width, height and depth values with four predefined shared instances; the
 * package-private constructor limits subclasses to package o.
 */
package o;

public abstract class EncoderProfile {
    public static final EncoderProfile ZERO = new SimpleEncoderProfile(0, 0, 0);
    public static final EncoderProfile MEDIUM = new SimpleEncoderProfile(1, 3, 2);
    public static final EncoderProfile HIGH = new SimpleEncoderProfile(6, 7, 1);
    public static final EncoderProfile HIGH_ALT = new SimpleEncoderProfile(6, 6, 1);

    EncoderProfile() {
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getDepth();
}
