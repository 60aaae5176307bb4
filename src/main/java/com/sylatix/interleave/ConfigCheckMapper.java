/*
 * Turns a configuration record into a lazy RxJava Single chain with three stages. It checks the
 * permutations table for rows with the record's config id and version, hands that result to a
 * loader through a flatMap, and then pairs the loaded value with the same configuration. Nothing
 * touches the database until the returned Single is subscribed. When the static hook in
 * values.valueOf is set, each stage is passed through it.
 */
package com.sylatix.interleave;

import androidx.room.RoomSQLiteQuery;

import com.sylatix.it2.data.model.IT2ConfigurationData;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import o.values;

public final class ConfigCheckMapper implements Function {
    public final TransformationManagerImpl transformationManager;

    public ConfigCheckMapper(TransformationManagerImpl transformationManager) {
        this.transformationManager = transformationManager;
    }

    @Override
    public final Object apply(Object obj) {
        IT2ConfigurationData config = (IT2ConfigurationData) obj;
        PermutationInserter inserter = this.transformationManager.cacheRepository;
        String configId = config.getConfigId();
        int version = config.getVersion();
        // The cast assumes the repository's dao is a DaoHolder; any other PermutationDao
        // implementation fails here with a ClassCastException.
        DaoHolder dao = (DaoHolder) inserter.permutationDao;
        // The SELECT yields 0 when matching rows exist and 1 when none do; for example, two rows
        // with config id "a" and version 3 give count 2 and so a result of 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT (CASE WHEN count(*) > 0 THEN 0 ELSE 1 END) FROM permutations WHERE config_id == ? AND version == ?",
                2);
        query.bindString(1, configId);
        query.bindLong(2, version);
        ExistsQuery callable = new ExistsQuery(dao, query);
        // SingleFromCallable runs the query callable once per subscription, not at this point.
        Single existsSingle = Single.wrap(new SingleFromCallable(callable));
        BooleanNegator negator = BooleanNegator.INSTANCE;
        Objects.requireNonNull(negator, "mapper is null");
        Single mapped = new SingleMap<>(existsSingle, negator);
        // The hook is read again before each later stage, so when it is non-null each of the three
        // stages is wrapped separately.
        Function assemblyHook = values.valueOf._init_$lambda$3;
        if (assemblyHook != null) {
            mapped = (Single) values.valueOf.values(assemblyHook, mapped);
        }
        // The loader gets both the manager and the config; as a flatMap its own Single is
        // subscribed only after the mapped check result arrives.
        PermutationLoader loader = new PermutationLoader(this.transformationManager, config);
        Objects.requireNonNull(loader, "mapper is null");
        Single flatMapped = new SingleFlatMap<>(mapped, loader);
        Function flatMapHook = values.valueOf._init_$lambda$3;
        Single loaded = flatMapHook != null ? (Single) values.valueOf.values(flatMapHook, flatMapped) : flatMapped;
        // The pairer is built from the same config captured above, so the last stage has it
        // without another query.
        PermutationConfigPairer pairer = new PermutationConfigPairer(config);
        Objects.requireNonNull(pairer, "mapper is null");
        Single paired = new SingleMap<>(loaded, pairer);
        Function pairHook = values.valueOf._init_$lambda$3;
        return pairHook != null ? (Single) values.valueOf.values(pairHook, paired) : paired;
    }
}
