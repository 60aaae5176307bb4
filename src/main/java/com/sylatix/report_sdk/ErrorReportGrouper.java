/*
 * RxJava mapping step that turns a flat list of ErrorReportData into ErrorReportDataContainer
 * objects, one per distinct sdkName and version key. Each container is stamped with the package
 * name of the GetErrorReportsUseCase's context. Used as a Function, it receives the list as Object
 * and returns an Iterable.
 */
package com.sylatix.report_sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class ErrorReportGrouper implements Function {
    public final GetErrorReportsUseCase context;

    public ErrorReportGrouper(GetErrorReportsUseCase context) {
        this.context = context;
    }

    // Groups the errors by SDK name and version, one container per group
    @Override
    public final Object apply(Object obj) {
        List errorList = (List) obj;
        if (errorList == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("errorList")), NullChecks.class.getName());
        } else {
            // LinkedHashMap keeps groups in the order each key is first seen; e.g. errors
            // A(sdk1,v1), B(sdk2,v1), C(sdk1,v1) yield sdk1/v1 with [A, C] and then sdk2/v1 with
            // [B].
            LinkedHashMap groups = new LinkedHashMap();
            Iterator it = ((Iterable) errorList).iterator();
            while (it.hasNext()) {
                Object element = it.next();
                ErrorReportData data = (ErrorReportData) element;
                String sdkName = data.sdkName;
                String version = data.version;
                ErrorReportGroupKey key = new ErrorReportGroupKey(sdkName, version);
                Object group = groups.get(key);
                // Creates the bucket on a key's first occurrence; later equal keys append to that
                // same list.
                if (group == null) {
                    group = new ArrayList();
                    groups.put(key, group);
                }
                ((List) group).add(element);
            }
            GetErrorReportsUseCase getErrorReportsUseCase = this.context;
            Iterable containers = new ArrayList(groups.size());
            for(Object item : groups.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                ErrorReportGroupKey groupKey = (ErrorReportGroupKey) entry.getKey();
                List errors = (List) entry.getValue();
                String sdkVersion = groupKey.version;
                String sdkName1 = groupKey.sdkName;
                // The package name is looked up once per group; an empty input list creates no
                // groups and returns an empty result.
                String packageName = getErrorReportsUseCase.context.getPackageName();
                NullChecks.valueOf(packageName, "");
                ((java.util.Collection) containers).add(new ErrorReportDataContainer(errors, sdkVersion, sdkName1, packageName));
            }
            return containers;
        }
    }
}
