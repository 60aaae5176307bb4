/*
 * Detects once, at class load, whether java.sql.Date can be loaded and publishes the
 * java.sql-dependent helpers as static fields. When it can, these are date-kind converters for
 * java.sql.Date and java.sql.Timestamp plus the default and fallback parser factories; otherwise
 * every one of them is null. Callers check SQL_DATE_AVAILABLE before using the others.
 */
package app;

import java.sql.Date;
import java.sql.Timestamp;

public final class SqlDateSupport {
    public static final boolean SQL_DATE_AVAILABLE;
    public static DateAdapters.DateKind<? extends java.util.Date> SQL_DATE_FACTORY;
    public static DateAdapters.DateKind<? extends java.util.Date> SQL_TIMESTAMP_FACTORY;
    public static AdapterFactory TIMESTAMP_DEFAULT_PARSER;
    public static AdapterFactory DATE_DEFAULT_PARSER = null;
    public static AdapterFactory DATE_FALLBACK = null;

    static {
        // java.sql is not present on every runtime
        boolean available;
        try {
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException unused) {
            available = false;
        }
        SQL_DATE_AVAILABLE = available;
        if (available) {
            SQL_DATE_FACTORY = new DateAdapters.DateKind(Date.class) {
                @Override
                public final java.util.Date convert(java.util.Date date) {
                    // Builds a new SQL value from the input's millisecond time, so the input Date
                    // is not changed; Timestamp below does the same.
                    return new Date(date.getTime());
                }
            };
            SQL_TIMESTAMP_FACTORY = new DateAdapters.DateKind(Timestamp.class) {
                @Override
                public final java.util.Date convert(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            DATE_DEFAULT_PARSER = DefaultDateParser.FACTORY;
            TIMESTAMP_DEFAULT_PARSER = DefaultTimestampParser.FACTORY;
            DATE_FALLBACK = FallbackDateParser.FACTORY;
        } else {
            SQL_DATE_FACTORY = null;
            SQL_TIMESTAMP_FACTORY = null;
            DATE_DEFAULT_PARSER = null;
            TIMESTAMP_DEFAULT_PARSER = null;
            DATE_FALLBACK = null;
        }
    }
}
