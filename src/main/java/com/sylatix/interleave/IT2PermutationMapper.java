package com.sylatix.interleave;

import com.sylatix.it2.data.model.IT2ConfigurationData;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import kotlin.Pair;
import io.reactivex.rxjava3.functions.Function;

/**
 * Takes apart a (Permutation, IT2ConfigurationData) pair and builds the validated transformation
 * of the template into an int token (IntRange, 32 bits), with the modality and vendor captured here.
 */
public final class IT2PermutationMapper implements Function {
    public final TransformationManagerImpl manager;
    public final double[] template;
    public final Modality modality;
    public final Vendor vendor;

    public IT2PermutationMapper(TransformationManagerImpl manager, double[] template, Modality modality, Vendor vendor) {
        this.manager = manager;
        this.template = template;
        this.modality = modality;
        this.vendor = vendor;
    }

    @Override
    public final Object apply(Object value) {
        Pair pair = (Pair) value;
        return this.manager.createValidatedTokenSource(this.template, (Permutation) pair.component1(), (IT2ConfigurationData) pair.component2(),
                this.modality, this.vendor, IntRange.INSTANCE);
    }
}
