package o;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class SnapshotUtils {
	private final static boolean USE_OVERLAY = true;
	private static final boolean CHECK_ATTACHED = true;
	private static final boolean USE_PICTURE = Build.VERSION.SDK_INT >= 28;

	/**
	 * Creates an ImageView showing a snapshot of the view, laid out at the view's bounds mapped into the scene root. The
	 * snapshot is scaled down so that it holds at most 1024 * 1024 pixels. A view that is not attached is drawn through the
	 * scene root's overlay; if the scene root is not attached either, the returned view has no image.
	 *
	 * @param sceneRoot
	 * The root of the hierarchy in which the snapshot is placed
	 * @param view
	 * The view to copy into a snapshot
	 * @param parent
	 * The view whose scroll offset is taken out of the snapshot's position
	 * @return A View containing a visual representation of the view.
	 */
	static View createSnapshotView(final ViewGroup sceneRoot, final View view, final View parent) {
		final Matrix matrix = new Matrix();
		// The parent's scroll offset is negated so that scrolling is taken out of the snapshot's
		// position.
		final float transX = -parent.getScrollX();
		final float transY = -parent.getScrollY();
		matrix.setTranslate(transX, transY);
		// Maps from the view's coordinates to window coordinates, then into the scene root's
		// coordinates.
		ViewTransformUtils.transformMatrixToGlobal(view, matrix);
		ViewTransformUtils.transformMatrixToLocal(sceneRoot, matrix);
		final RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
		matrix.mapRect(bounds);
		final int left = Math.round(bounds.left);
		final int top = Math.round(bounds.top);
		final int right = Math.round(bounds.right);
		final int bottom = Math.round(bounds.bottom);
		final ImageView snapshot = new ImageView(view.getContext());
		snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int parentIndex = 0;
		boolean inOverlay = false;
		boolean checkInOverlay = false;
		if (CHECK_ATTACHED) {
			// A detached view cannot be drawn in place, so it is briefly moved into the scene
			// root's overlay.
			inOverlay = !view.isAttachedToWindow();
			checkInOverlay = sceneRoot == null ? false : sceneRoot.isAttachedToWindow();
		}
		final boolean useOverlay = SnapshotUtils.USE_OVERLAY;
		Bitmap bitmap = null;
		draw: {
			ViewGroup realParent = null;
			if (!useOverlay || !inOverlay) {
			} else if (!checkInOverlay) {
				// A detached view can't be drawn through the overlay of a detached scene root
				break draw;
			} else {
				// The parent and index are kept so that the view can be put back in the same slot.
				realParent = (ViewGroup) view.getParent();
				parentIndex = realParent.indexOfChild(view);
				sceneRoot.getOverlay().add(view);
			}
			final int width = Math.round(bounds.width());
			final int height = Math.round(bounds.height());
			// Empty bounds give no bitmap, but the snapshot is still measured and laid out.
			if (width > 0 && height > 0) {
				// Caps the bitmap at 1048576 pixels. For example, bounds of 2048x1024 give a scale
				// of 0.5 and a 1024x512 bitmap.
				final float scale = Math.min(1, 1048576f / (width * height));
				final int bitmapWidth = Math.round(width * scale);
				final int bitmapHeight = Math.round(height * scale);
				// Moves the bounds' corner to the origin before scaling, so the drawing lands
				// inside the bitmap.
				matrix.postTranslate(-bounds.left, -bounds.top);
				matrix.postScale(scale, scale);
				if (SnapshotUtils.USE_PICTURE) {
					final Picture picture = new Picture();
					final Canvas canvas = picture.beginRecording(bitmapWidth, bitmapHeight);
					canvas.concat(matrix);
					view.draw(canvas);
					picture.endRecording();
					bitmap = Bitmap.createBitmap(picture);
				} else {
					bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
					final Canvas canvas = new Canvas(bitmap);
					canvas.concat(matrix);
					view.draw(canvas);
				}
			}
			// Returns the view to its original parent at its original index.
			if (useOverlay && inOverlay) {
				sceneRoot.getOverlay().remove(view);
				realParent.addView(view, parentIndex);
			}
		}
		if (bitmap != null) {

			snapshot.setImageBitmap(bitmap);
		}

		// The snapshot takes the full unscaled bounds, and CENTER_CROP stretches the smaller
		// bitmap to fill them.
		final int widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY);
		final int heightSpec = View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY);
		snapshot.measure(widthSpec, heightSpec);
		snapshot.layout(left, top, right, bottom);
		return snapshot;
	}

	/**
	 * Combines two animators into one that plays both together
	 *
	 * @param start
	 * The first animator, may be null
	 * @param end
	 * The second animator, may be null
	 * @return The combination of both animators, or the non-null one if the other is null
	 */

	static Animator mergeAnimators(final Animator start, final Animator end) {
		if (start == null) {

			return end;
		}
		if (end == null) {

			return start;
		}

		final AnimatorSet transitionAnimatorSet = new AnimatorSet();
		transitionAnimatorSet.playTogether(start, end);
		return transitionAnimatorSet;
	}
}
