/*
 * Keeps a card's corner radius, maximum elevation and background color in a RoundRectBackground
 * installed on the host, while the plain elevation goes straight to the host's view. initialize
 * must run first, because every other accessor casts the host's card background to
 * RoundRectBackground. setMaxElevation is the central path: it stores the value with the host's
 * compat-padding and corner-overlap flags, rebuilds the background when any of them changed, then
 * recomputes shadow padding. Both flag-change callbacks re-enter that path with the current value.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

class CardViewDelegateImpl implements CardViewBehavior {
    @Override
    public void initialize(CardViewHost host, Context context, ColorStateList colorStateList, float radius, float elevation, float maxElevation) {
        RoundRectBackground background = new RoundRectBackground(colorStateList, radius);
        host.setCardBackground(background);
        View update = host.getCardView();
        // Clips drawing to the view's outline, which by default comes from the background drawable
        // set just above.
        update.setClipToOutline(true);
        update.setElevation(elevation);
        setMaxElevation(host, maxElevation);
    }

    @Override
    public void setRadius(CardViewHost host, float radius) {
        RoundRectBackground background = getBackground(host);
        // An unchanged radius skips the bounds rebuild and redraw.
        if (radius != background.radius) {
            background.radius = radius;
            background.updateBounds(null);
            background.invalidateSelf();
        }
    }

    @Override
    public void setMaxElevation(CardViewHost host, float maxElevation) {
        RoundRectBackground background = getBackground(host);
        boolean usesCompatPadding = host.usesCompatPadding();
        boolean preventsCornerOverlap = host.preventsCornerOverlap();
        // A change in any one of the three values is enough to rebuild the bounds, so a flag flip
        // alone still takes effect.
        if (maxElevation != background.padding || background.insetForPadding != usesCompatPadding || background.insetForRadius != preventsCornerOverlap) {
            background.padding = maxElevation;
            background.insetForPadding = usesCompatPadding;
            background.insetForRadius = preventsCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Runs even when nothing changed, so the host's padding always matches the current flags.
        updatePadding(host);
    }

    @Override
    public float getMaxElevation(CardViewHost host) {
        return getBackground(host).padding;
    }

    @Override
    public float getMinWidth(CardViewHost host) {
        // The minimum size is one full corner on each side, so a radius of 8 gives 16.
        return getRadius(host) * 2.0f;
    }

    @Override
    public float getMinHeight(CardViewHost host) {
        return getRadius(host) * 2.0f;
    }

    @Override
    public float getRadius(CardViewHost host) {
        return getBackground(host).radius;
    }

    @Override
    public void setElevation(CardViewHost host, float elevation) {
        host.getCardView().setElevation(elevation);
    }

    @Override
    public float getElevation(CardViewHost host) {
        return host.getCardView().getElevation();
    }

    @Override
    public void updatePadding(CardViewHost host) {
        // Without compat padding the card reserves no room for the shadow.
        if (!host.usesCompatPadding()) {
            host.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float maxElevation = getMaxElevation(host);
        float radius = getRadius(host);
        // Rounds fractional padding up, so a computed 3.2 becomes 4 pixels; horizontal and
        // vertical values are applied symmetrically on both sides.
        int horizontalPadding = (int) Math.ceil(ShadowPaddingCalculator.horizontalPadding(maxElevation, radius, host.preventsCornerOverlap()));
        int verticalPadding = (int) Math.ceil(ShadowPaddingCalculator.verticalPadding(maxElevation, radius, host.preventsCornerOverlap()));
        host.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public void onCompatPaddingChanged(CardViewHost host) {
        // Passing the stored value back in makes setMaxElevation notice the changed flag and redo
        // bounds and padding.
        setMaxElevation(host, getMaxElevation(host));
    }

    @Override
    public void onPreventCornerOverlapChanged(CardViewHost host) {
        setMaxElevation(host, getMaxElevation(host));
    }

    @Override
    public void setBackgroundColor(CardViewHost host, ColorStateList colorStateList) {
        RoundRectBackground background = getBackground(host);
        background.setBackground(colorStateList);
        background.invalidateSelf();
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewHost host) {
        return getBackground(host).background;
    }

    /**
     * Throws ClassCastException if the host's background was not installed by initialize.
     */
    private RoundRectBackground getBackground(CardViewHost host) {
        return (RoundRectBackground) host.getCardBackground();
    }

    @Override
    public void initStatic() {
    }
}
