package com.sylatix.interleave;

import com.sylatix.it2.data.model.IT2AuxiliaryData;
import com.sylatix.it2.data.model.IT2ConfigurationData;

import io.reactivex.rxjava3.functions.Function;

/**
 * Decrypts the auxiliary data of a configuration: the encrypted data with the token that comes
 * beside it, through the manager's ComponentCodec. The result is the pair of seed byte arrays
 * that PairDecoder takes.
 */
public final class IT2AuxiliaryMapper implements Function {
    public final TransformationManagerImpl manager;
    public final IT2ConfigurationData config;

    public IT2AuxiliaryMapper(TransformationManagerImpl manager, IT2ConfigurationData config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public final Object apply(Object value) {
        IT2AuxiliaryData auxiliary = (IT2AuxiliaryData) value;
        return this.manager.encryptionRepository.decryptComponents(auxiliary.getAuxiliaryData(), auxiliary.getAuxiliaryToken());
    }
}
