/*
 * Adapts a ViewGroup's overlay to OverlayAccess; the overlay is fetched once at construction, and
 * add and remove pass views straight to it.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

public class OverlayAdapter implements OverlayAccess {
	private final ViewGroupOverlay overlay;

	public OverlayAdapter(final ViewGroup parent) {
		overlay = parent.getOverlay();
	}

	@Override
	public void add(final View view) {
		overlay.add(view);
	}

	@Override
	public void remove(final View view) {
		overlay.remove(view);
	}
}
