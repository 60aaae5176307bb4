/*
 * Resolves horizontal spacing given either as left and right or as start and end, mapping start
 * and end to sides by layout direction. Integer.MIN_VALUE means "not given" and leaves the
 * existing side unchanged.
 */
package app;

public class SpacingHelper {
    public int left;
    public int right;
    public int start = Integer.MIN_VALUE;
    public int end = Integer.MIN_VALUE;
    public int explicitLeft;
    public int explicitRight;
    public boolean isRtl = false;
    public boolean isRelative = false;

    public final void setRelative(int start, int end) {
        this.start = start;
        this.end = end;
        this.isRelative = true;
        // In right-to-left layout, start maps to the right side and end to the left. For example,
        // setRelative(8, 16) with isRtl set gives left 16 and right 8.
        if (this.isRtl) {
            if (end != Integer.MIN_VALUE) {
                this.left = end;
            }
            if (start != Integer.MIN_VALUE) {
                this.right = start;
            }
            return;
        }
        if (start != Integer.MIN_VALUE) {
            this.left = start;
        }
        if (end != Integer.MIN_VALUE) {
            this.right = end;
        }
    }

    /**
     * Only absolute values are also saved in explicitLeft and explicitRight. Relative calls never
     * touch those two fields.
     */
    public final void setAbsolute(int left, int right) {
        this.isRelative = false;
        if (left != Integer.MIN_VALUE) {
            this.left = left;
            this.explicitLeft = left;
        }
        if (right != Integer.MIN_VALUE) {
            this.right = right;
            this.explicitRight = right;
        }
    }
}
