/*
 * Value object wrapping a single non-null Modality. Equality, hashing and the text form all come
 * from that modality alone, so two instances with equal modalities can stand in for each other as
 * map keys or set members.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;

import o.NullChecks;

public final class MappingTime extends AbstractSearchComponent {

    public final Modality modality;

    public MappingTime(Modality modality) {
        super();
        // NullChecks throws on a null argument, so modality is non-null after construction and
        // hashCode can call it directly.
        if (modality == null) {
            NullChecks.throwParameterIsNullException("modality");
        }
        this.modality = modality;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MappingTime)) {
            return false;
        }
        MappingTime mappingTime = (MappingTime) obj;
        Modality modality = this.modality;
        Modality modality2 = mappingTime.modality;
        return modality == null ? modality2 == null : modality.equals(modality2);
    }

    @Override
    public int hashCode() {
        return this.modality.hashCode();
    }

    @Override
    public String toString() {
        Modality modality = this.modality;
        StringBuilder sb = new StringBuilder("MappingTime(modality=");
        sb.append(modality);
        sb.append(")");
        return sb.toString();
    }
}
