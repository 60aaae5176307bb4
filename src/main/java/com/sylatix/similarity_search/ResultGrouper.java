/*
 * Groups search results by part number and group id, then builds one flattened list from the
 * groups inside an RxJava Single. groupedSearch assembles three stages: a deferred grouping step,
 * a flat-map through SearchResultMapper, and a map through ListFlattener. After each of the last
 * two stages it offers the global assembly hook a chance to wrap the stage. Nothing runs until the
 * returned Single is subscribed.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import o.Hooks;
import io.reactivex.rxjava3.functions.Function;
import o.Preconditions;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;

public final class ResultGrouper implements SearchListener {
    public final MatchingDependencies guidMappingRepository;
    public ResultGrouper(final MatchingDependencies guidMappingRepository) {
        if (guidMappingRepository == null) {
            Preconditions.checkParamNotNull("guidMappingRepository");
        }
        this.guidMappingRepository = guidMappingRepository;
    }

    /**
     * Validates all three arguments at once, before any stage is built. The grouping and mapping
     * happen only when the result is subscribed.
     */
    public final Single groupedSearch(final Vendor vendor, final List results, final Modality modality) {
        if (results == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("results")), Preconditions.class.getName());
        }
        if (modality == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("modality")), Preconditions.class.getName());
        }
        if (vendor == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("vendor")), Preconditions.class.getName());
        }
        // fromCallable delays grouping until subscription, and runs it again on every
        // subscription. An exception thrown in groupByPart becomes an error signal, not a throw
        // from this method.
        final Single single = Single.fromCallable((Callable<Map>) () -> groupByPart(results, this));
        // The mapper receives this grouper and the modality and vendor, and runs on the grouped
        // map emitted by the first stage.
        final SearchResultMapper mapper = new SearchResultMapper(this, modality, vendor);
        Objects.requireNonNull(mapper, "mapper is null");
        // The operator is built directly here, so the assembly hook that Single.flatMap would
        // normally apply has to be applied by hand on the next lines.
        final Single singleBase = new SingleFlatMap<>(single, mapper);
        // Let a registered assembly hook wrap the new source
        final Function assemblyHook = Hooks.plugins.assemblyHook;
        final Single single2 = (assemblyHook != null) ? (Single) Hooks.plugins.applyAssemblyHook(assemblyHook, singleBase) : singleBase;
        // ListFlattener turns the flat-mapped result into the single list this method returns.
        final ListFlattener instance = ListFlattener.INSTANCE;
        Objects.requireNonNull(instance, "mapper is null");
        final Single list = new SingleMap<>(single2, instance);
        // The hook is read again so the map stage can be wrapped as well, not only the flat-map
        // stage.
        final Function assemblyHook2 = Hooks.plugins.assemblyHook;
        final Single list2 = (assemblyHook2 != null) ? (Single) Hooks.plugins.applyAssemblyHook(assemblyHook2, list) : list;
        // The empty string is the message used if the final Single were null.
        Preconditions.checkExpressionNotNull(list2, "");
        return list2;
    }

    /**
     * Buckets results into lists keyed by GroupKey(partNumber, groupID). LinkedHashMap keeps the
     * keys in first-seen order, and each list keeps its input order. Example: parts with (1,A),
     * (2,A), (1,A) give two keys; the (1,A) list holds the first and third parts. An empty input
     * gives an empty map. Elements must be GroupedPart or the cast throws.
     */
    public static final Map groupByPart(final List list, final ResultGrouper grouper) {
        if (list == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("$results")), Preconditions.class.getName());
        }
        if (grouper == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("this$0")), Preconditions.class.getName());
        }
        final Map linkedHashMap = new LinkedHashMap();
        for (final Object next : list) {
            // Parts land in the same bucket only when GroupKey's equals and hashCode treat their
            // keys as equal.
            final GroupKey groupKey = new GroupKey(((GroupedPart)next).getPartNumber(), ((GroupedPart)next).getGroupID());
            Object value = linkedHashMap.get(groupKey);
            // The first part with a new key creates its list and stores it in the map before the
            // add below, so later parts with that key append to the same list.
            if (value == null) {
                value = new ArrayList();
                linkedHashMap.put(groupKey, value);
            }
            ((List)value).add(next);
        }
        return linkedHashMap;
    }
}
