package com.sylatix.interleave;

import io.reactivex.rxjava3.functions.Function;

/**
 * Stores a newly derived permutation in the permutation table, then passes the same permutation
 * on, so the next transformation for this configuration reads it back instead of deriving it.
 */
public final class IT2CompletionMapper implements Function {
    public final TransformationManagerImpl manager;

    public IT2CompletionMapper(TransformationManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(Object value) {
        Permutation permutation = (Permutation) value;
        return this.manager.cacheRepository.insertPermutation(permutation).toSingleDefault(permutation);
    }
}
