/*
 * A value object that identifies a deduplication-time component by its Modality. Equality, hashing
 * and the string form all depend on that single field, so two instances with equal modalities act
 * as the same map key.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;

import java.util.Objects;

import o.Preconditions;

public final class DeduplicationTime extends AbstractSearchComponent {
    public final Modality modality;

    public DeduplicationTime(Modality modality) {
        super();
        if (modality == null) {
            Preconditions.throwParameterIsNull("modality");
        }
        this.modality = modality;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DeduplicationTime) {
                DeduplicationTime deduplicationTime = (DeduplicationTime) obj;
                if (Objects.equals(this.modality, deduplicationTime.modality)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // modality.hashCode() is called directly, so an instance holding a null modality would
        // make this throw.
        return this.modality.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "DeduplicationTime(modality=" + this.modality + ")";
    }
}
