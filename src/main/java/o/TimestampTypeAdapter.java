/*
 * Adapts java.sql.Timestamp by delegating to the adapter that gson supplies for Date. FACTORY
 * builds this adapter only when asked for Timestamp itself.
 */
package o;

import java.sql.Timestamp;
import java.util.Date;

final class TimestampTypeAdapter extends getScriptStatus {
    private final getScriptStatus<Date> dateAdapter;

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 out, Object value) {
        Timestamp timestamp = (Timestamp) value;
        // A Timestamp is a Date, so the Date adapter writes it directly.
        this.dateAdapter.HWType(out, timestamp);
    }

    static final ServiceStatus FACTORY = new ServiceStatus() {
        @Override
        public final <T> getScriptStatus<T> HWType(getClientInfo$sec_client_core_release gson, personalize$lambda$0<T> type) {
            // Exact raw-type match: subclasses of Timestamp and every other type get null.
            if (type.getRawType() == Timestamp.class) {
                getScriptStatus<Date> dateAdapter = gson.HWType(personalize$lambda$0.get(Date.class));
                return (getScriptStatus<T>) new TimestampTypeAdapter(dateAdapter);
            } else {
                return null;
            }
        }
    };

    @Override
    public final Object valueOf(FamocoPerso$Companion companion) {
        Date date = dateAdapter.valueOf(companion);
        // Only the millisecond value carries over, e.g. a Date with getTime() 1500 becomes
        // Timestamp(1500); a null Date stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    private TimestampTypeAdapter(getScriptStatus<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }
}
