package o;

import android.content.Context;

final class RequestContext {
    final Context context;
    final RequestData primaryData;
    final RequestData secondaryData;

    @putAll
    RequestContext(Context context, RequestData primaryData, RequestData secondaryData) {
        this.context = context;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
    }
}
