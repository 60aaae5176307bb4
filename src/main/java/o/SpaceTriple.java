package o;

import org.apache.commons.math3.geometry.Space;

public final class SpaceTriple<S extends Space> {

    final SpaceElement<S> first;

    final SpaceElement<S> second;

    public final SpaceAttribute<S> third;

    SpaceTriple(final SpaceElement<S> first,
                final SpaceElement<S> rotation,
                final SpaceAttribute<S> third) {
        this.first  = first;
        this.second = rotation;
        this.third  = third;
    }

}
