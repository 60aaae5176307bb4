/*
 * Mutable rectangle value of position and size, with field-wise equality, a copying clone and a
 * "{x, y, wxh}" text form.
 */
package o;

public class adjustChildMarginsAndUpdateLayout {
    public int height;
    public int width;
    public int x;
    public int y;

    /**
     * Builds a new instance with the same four fields rather than calling Object.clone.
     */
    public Object clone() {
        return new adjustChildMarginsAndUpdateLayout(this.x, this.y, this.width, this.height);
    }

    public adjustChildMarginsAndUpdateLayout(int i, int i2, int i3, int i4) {
        this.x = i;
        this.y = i2;
        this.width = i3;
        this.height = i4;
    }

    public adjustChildMarginsAndUpdateLayout() {
        this(0, 0, 0, 0);
    }

    public int hashCode() {
        // Each int is widened to a double and its bits folded to 32, so equal fields give equal
        // hashes. Height is mixed first, then width, x and y, with each step multiplying by 31.
        long doubleToLongBits = Double.doubleToLongBits(this.height);
        long doubleToLongBits2 = Double.doubleToLongBits(this.width);
        long doubleToLongBits3 = Double.doubleToLongBits(this.x);
        long doubleToLongBits4 = Double.doubleToLongBits(this.y);
        return (((((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)) + 31) * 31) + (int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32))) * 31) + (int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32))) * 31) + (int) ((doubleToLongBits4 >>> 32) ^ doubleToLongBits4);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof adjustChildMarginsAndUpdateLayout)) {
            return false;
        }
        adjustChildMarginsAndUpdateLayout other = (adjustChildMarginsAndUpdateLayout) obj;
        return this.x == other.x && this.y == other.y && this.width == other.width && this.height == other.height;
    }

    public String toString() {
        // Example: x 1, y 2, width 3 and height 4 print "{1, 2, 3x4}".
        return "{" + this.x + ", " + this.y + ", " + this.width + "x" + this.height + "}";
    }
}
