/*
 * Orders ranges by the sum of their lower-bound and upper-bound differences: [15, 30] against [30,
 * 30] gives -15 + 0 = -15, so the first range sorts ahead.
 */
package com.sylatix.palm_recognition_sdk;

import android.util.Range;

import java.util.Comparator;

import o.zzfr;

public final class RangeComparator implements Comparator {
	@Override
	public final int compare(Object left, Object right) {
		Range p0 = (Range) left;
		Range p1 = (Range) right;
		if (p0 == null) {
			zzfr.RemoteActionCompatParcelizer("lhs");
		}

		if (p1 == null) {
			zzfr.RemoteActionCompatParcelizer("rhs");
		}

		int upperDiff = ((Number) p0.getUpper()).intValue() - ((Number) p1.getUpper()).intValue();
		int lowerDiff = ((Number) p0.getLower()).intValue() - ((Number) p1.getLower()).intValue();
		return lowerDiff + upperDiff;
	}
}
