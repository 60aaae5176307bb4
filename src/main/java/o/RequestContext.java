/*
 * Injectable holder that bundles an Android context with two Clock instances, all supplied through
 * its @Inject constructor.
 */
package o;

import android.content.Context;
import com.google.android.datatransport.runtime.time.Clock;
import javax.inject.Inject;

final class RequestContext {
    final Context context;
    final Clock primaryData;
    final Clock secondaryData;

    @Inject
    RequestContext(Context context, Clock primaryData, Clock secondaryData) {
        this.context = context;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
    }
}
