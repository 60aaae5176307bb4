/*
 * Turns a list of stored error report entities into domain ErrorReportData objects, one per entity
 * and in the same order, as an RxJava Function that can be used in a map step. Callers use the
 * shared INSTANCE created once in the static block; the mapper keeps no state between calls.
 */
package com.sylatix.report_sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class ErrorEntityToDomainMapper implements Function {
    public static final ErrorEntityToDomainMapper INSTANCE;

    static {
        ErrorEntityToDomainMapper errorEntityToDomainMapper = new ErrorEntityToDomainMapper();
        INSTANCE = errorEntityToDomainMapper;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        Iterable iterable = (List) obj;
        if (iterable == null) {
            // A null list ends in a throw here instead of giving an empty result.
            throw zzfr.values(new NullPointerException(zzfr.HWType("entityList")), zzfr.class.getName());
        }
        // collectionSizeOrDefault presizes the list to the input's size when it is a Collection,
        // and to 10 otherwise, so three entities start it at capacity 3.
        ArrayList errors = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            ErrorReportEntity errorReportEntity = (ErrorReportEntity) it.next();
            String uuid = errorReportEntity.uuid;
            String name = errorReportEntity.name;
            String message = errorReportEntity.message;
            String stacktrace = errorReportEntity.stacktrace;
            boolean isFatal = errorReportEntity.isFatal;
            long timestamp = errorReportEntity.timestamp;
            String sdkName = errorReportEntity.sdkName;
            String version = errorReportEntity.version;
            // Each of the eight entity fields passes through unchanged, in constructor order, and
            // none is dropped or reformatted.
            errors.add(new ErrorReportData(uuid, name, message, stacktrace, isFatal, timestamp, sdkName, version));
        }
        return errors;
    }
}
