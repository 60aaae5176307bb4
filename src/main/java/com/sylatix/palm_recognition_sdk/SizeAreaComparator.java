/*
 * Orders sizes by pixel area, smallest first: 640x480 (307200) against 1280x720 (921600) returns
 * -1.
 */
package com.sylatix.palm_recognition_sdk;

import android.util.Size;

import java.util.Comparator;

import o.zzfr;

public final class SizeAreaComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        Size p0 = (Size) left;
        Size p1 = (Size) right;
        if (p0 == null) {
            zzfr.RemoteActionCompatParcelizer("lhs");
        }
        if (p1 == null) {
            zzfr.RemoteActionCompatParcelizer("rhs");
        }

        // Multiplying as long keeps large width-height products from overflowing int, and signum
        // turns the long difference into -1, 0 or 1.
        long leftArea = (long) p0.getWidth() * p0.getHeight();
        long rightArea = (long) p1.getWidth() * p1.getHeight();
        return Long.signum(leftArea - rightArea);
    }
}
