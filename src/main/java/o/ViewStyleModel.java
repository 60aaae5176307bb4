/*
 * Abstract style model whose hash uses the enabled flag, scroll range and drag callbacks, and
 * whose equality uses those plus the base drag callback. The hash is computed on first use and
 * cached in a field. asState wraps the offset animator in Annotations. The private no-argument
 * constructor leaves the byte constructor as the only way subclasses can be built.
 */
package o;

import java.util.List;

public abstract class ViewStyleModel implements AnnotationsProvider, StyleModel {
    private int cachedHashCode;

    private ViewStyleModel() {
    }


    public abstract BaseDragCallback getBaseDragCallback();

    public abstract OffsetAnimator getOffsetAnimator();


    public abstract List<DragCallback> getDragCallbacks();

    public abstract boolean isEnabled();

    public abstract Continuation getContinueWith();

    public abstract ViewStyleModel withOffset(Offset offset);

    public abstract ScrollRange getScrollRange();

    @Override
    public final Annotations asState() {
        return AnnotationsFactory.of(getOffsetAnimator());
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a hash that really is 0 is recomputed on every call;
        // values must not change after the first call, or the cached hash no longer matches them.
        int dragCallbacks = this.cachedHashCode;
        if (dragCallbacks != 0) {
            return dragCallbacks;
        }
        // When usesIdentity reports true for this instance, the identity hash replaces the
        // field-based one.
        if (ModelUtils.usesIdentity(this)) {
            dragCallbacks = super.hashCode();
        } else {
            // Example: scroll range hash 2, callbacks hash 5 and enabled give (2*31+5)*31 + 1 =
            // 2078.
            dragCallbacks = (((getScrollRange().hashCode() * 31) + getDragCallbacks().hashCode()) * 31);
            if (isEnabled()) {
                dragCallbacks++;
            }
        }
        this.cachedHashCode = dragCallbacks;
        return dragCallbacks;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof ViewStyleModel)) {
            return false;
        }
        ViewStyleModel viewStylemodel = (ViewStyleModel) that;
        // The base drag callback is compared here but left out of the hash; the offset animator
        // and continuation take part in neither equals nor hashCode.
        return isEnabled() == viewStylemodel.isEnabled() && Equality.INSTANCE.areEqual(getBaseDragCallback(), viewStylemodel.getBaseDragCallback())
                && getScrollRange().equals(viewStylemodel.getScrollRange()) && getDragCallbacks().equals(viewStylemodel.getDragCallbacks());
    }

    /**
     * The byte argument is ignored; this constructor only makes the private one reachable for
     * subclasses.
     */
    public ViewStyleModel(byte b) {
        this();
    }
}
