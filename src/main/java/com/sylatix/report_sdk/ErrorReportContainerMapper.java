/*
 * Converts a list of domain error containers into request models for serialization, keeping the
 * order of the containers and the order of the errors inside each one. Each container's errors
 * become ErrorReportDataRequestModel items. Its version, sdkName and packageName are copied once
 * onto an ErrorReportDataContainerRequestModel.
 */
package com.sylatix.report_sdk;

import com.sylatix.report_sdk.data.models.ErrorReportDataContainerRequestModel;
import com.sylatix.report_sdk.data.models.ErrorReportDataRequestModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class ErrorReportContainerMapper implements Function {
    public static final ErrorReportContainerMapper INSTANCE;

    static {
        ErrorReportContainerMapper errorReportContainerMapper = new ErrorReportContainerMapper();
        INSTANCE = errorReportContainerMapper;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        Iterable iterable = (List) obj;
        if (iterable == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("errors")), zzfr.class.getName());
        }
        // The outer and inner lists are both presized with collectionSizeOrDefault, which uses the
        // real size for collections and 10 otherwise.
        ArrayList containers = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            ErrorReportDataContainer errorReportDataContainer = (ErrorReportDataContainer) it.next();
            Iterable containerErrors = errorReportDataContainer.errors;
            ArrayList requestModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(containerErrors, 10));
            Iterator errorIterator = containerErrors.iterator();
            while (errorIterator.hasNext()) {
                ErrorReportData errorReportData = (ErrorReportData) errorIterator.next();
                String uuid = errorReportData.uuid;
                String name = errorReportData.name;
                String message = errorReportData.message;
                String stackTrace = errorReportData.stackTrace;
                boolean isFatal = errorReportData.isFatal;
                long timestamp = errorReportData.timestamp;
                // Six per-error fields are copied here. The sdk name and version that are sent
                // come from the container below, not from each error.
                requestModels.add(new ErrorReportDataRequestModel(uuid, name, message, stackTrace, isFatal, timestamp));
            }
            String version = errorReportDataContainer.version;
            String sdkName = errorReportDataContainer.sdkName;
            String packageName = errorReportDataContainer.packageName;
            // An empty container still yields a request model with an empty errors list, so no
            // container is dropped.
            containers.add(new ErrorReportDataContainerRequestModel(requestModels, version, sdkName, packageName));
        }
        return containers;
    }
}
