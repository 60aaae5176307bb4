/*
 * RxJava Function that turns a list of ErrorReportDataContainerRequestModel into a list of JSON
 * strings, one per model in the same order, using the default Json configuration.
 */
package com.sylatix.report_sdk;

import com.sylatix.report_sdk.data.models.ErrorReportDataContainerRequestModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.json.Json;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class ErrorReportJsonMapper implements Function
{
    public static final ErrorReportJsonMapper INSTANCE;
    
    static {
        INSTANCE = new ErrorReportJsonMapper();
    }
    
    /**
     * A null list is rejected through NullChecks with a NullPointerException naming "models"; an
     * empty list yields an empty list.
     */
    public Object apply(Object next) {
        final List list = (List)next;
        if (list == null) {
            throw NullChecks.throwNpe(new NullPointerException(NullChecks.nullMessage("models")), NullChecks.class.getName());
        }
        final Iterable iterable = (Iterable)list;
        // The list is pre-sized to the input's size when the input is a Collection and to 10
        // otherwise, so three models reserve room for exactly three strings.
        final Collection<String> destination = (Collection<String>)new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        final Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            next = iterator.next();
            final ErrorReportDataContainerRequestModel.Companion companion = ErrorReportDataContainerRequestModel.Companion;
            next = Json.Default.encodeToString(companion.serializer(), (ErrorReportDataContainerRequestModel)next);
            destination.add((String)next);
        }
        return (List)destination;
    }
}
