/*
 * Android Filter that runs its client's query with the filter text and then swaps the resulting
 * Cursor into the client. Filter calls performFiltering off the UI thread; it packs the cursor and
 * its row count into the results. publishResults, on the UI thread, changes the client's cursor
 * only when a new, non-null cursor arrived.
 */
package o;

import android.database.Cursor;
import android.widget.Filter;

final class CursorFilter extends Filter {
    private FilterClient client;

    interface FilterClient {
        void changeCursor(Cursor cursor);

        Cursor getCursor();

        CharSequence convertToString(Cursor cursor);

        Cursor runQuery(CharSequence charSequence);
    }

    CursorFilter(FilterClient filterClient) {
        this.client = filterClient;
    }

    @Override
    public final CharSequence convertResultToString(Object obj) {
        return this.client.convertToString((Cursor) obj);
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        Cursor runQuery = this.client.runQuery(charSequence);
        FilterResults filterResults = new FilterResults();
        if (runQuery != null) {
            filterResults.count = runQuery.getCount();
            filterResults.values = runQuery;
        } else {
            // A null query result reports zero rows and no values, so publishResults leaves the
            // current cursor in place.
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        Cursor cursor = this.client.getCursor();
        // The identity check avoids calling changeCursor with the cursor the client already holds.
        if (filterResults.values != null && filterResults.values != cursor) {
            this.client.changeCursor((Cursor) filterResults.values);
        }
    }
}
