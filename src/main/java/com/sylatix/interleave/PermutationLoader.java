/*
 * Acts as an RxJava mapper from a Boolean flag to a Single: true means the permutation for the
 * configuration is read from the local permutations table and mapped by PermutationMapper, false
 * hands the configuration to loadAuxiliaryData on the manager. Both branches return a Single, so
 * the caller can flat-map the flag into whichever source applies.
 */
package com.sylatix.interleave;

import androidx.room.RoomSQLiteQuery;

import com.sylatix.it2.data.model.IT2ConfigurationData;

import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import o.AssemblyHooks;
import o.NullChecks;

/**
 * Loads the permutation of a configuration from the database when it is cached.
 */
public final class PermutationLoader implements Function {
    public final TransformationManagerImpl database;
    public final IT2ConfigurationData config;

    public PermutationLoader(TransformationManagerImpl database, IT2ConfigurationData config) {
        this.database = database;
        this.config = config;
    }

    @Override
    public final Object apply(Object cached) {
        Single permutationMapper;
        if (((Boolean) cached).booleanValue()) {
            TransformationManagerImpl this$0 = this.database;
            IT2ConfigurationData it = this.config;
            PermutationInserter permutationInserter = this$0.cacheRepository;
            String configId = it.getConfigId();
            int version = it.getVersion();
            // A null configuration id throws right away, at apply time, instead of being bound
            // into the query.
            if (configId == null) {
                throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("configId")), NullChecks.class.getName());
            }
            DaoHolder daoHolder = (DaoHolder) permutationInserter.permutationDao;
            // Room placeholders are 1-based, so argument 1 is the config id and argument 2 the
            // version; LIMIT 1 means at most one row is read.
            RoomSQLiteQuery room = RoomSQLiteQuery.acquire("SELECT * FROM permutations WHERE config_id == ? AND version == ? LIMIT 1", 2);
            room.bindString(1, configId);
            room.bindLong(2, (long) version);
            PermutationQuery permutationQuery = new PermutationQuery(daoHolder, room);
            // SingleFromCallable runs the query only on subscription, on whatever thread
            // subscribes, not while apply builds the chain.
            Single from = Single.wrap(new SingleFromCallable(permutationQuery));
            PermutationMapper permutationMapper2 = PermutationMapper.INSTANCE;
            Objects.requireNonNull(permutationMapper2, "mapper is null");
            permutationMapper = new SingleMap(from, permutationMapper2);
            Function onSingleCreate = AssemblyHooks.valueOf.onSingleAssembly;
            if (onSingleCreate != null) {
                permutationMapper = (Single) AssemblyHooks.valueOf.values(onSingleCreate, permutationMapper);
            }
            NullChecks.valueOf(permutationMapper, "");
        } else {
            permutationMapper = this.database.loadAuxiliaryData(this.config);
        }
        return permutationMapper;
    }
}
