/*
 * Rx mapper that pairs each incoming list with the ConfigData fixed at construction, emitting
 * Pair(list, config). A null list throws NullPointerException naming "it".
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;

import java.util.List;

import kotlin.Pair;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class ConfigPairMapper implements Function {
    public final ConfigData config;

    public ConfigPairMapper(ConfigData configData) {
        this.config = configData;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        List list = (List) obj;
        if (list == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("it")), NullChecks.class.getName());
        }
        return new Pair(list, this.config);
    }
}
