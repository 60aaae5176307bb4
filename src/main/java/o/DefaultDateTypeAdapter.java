/*
 * Converts Date values to and from JSON strings through an ordered list of DateFormat instances,
 * with DateType turning each parsed Date into the adapter's target subclass. Writing uses the
 * first format in the list, while reading tries each format in list order, then DateParser.parse,
 * and raises JsonSyntaxException only when all of them fail. The formats are mutable and shared by
 * every call, so both directions lock on the list itself.
 */
package o;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class DefaultDateTypeAdapter<T extends Date> extends JsonTypeAdapter {
    private final DateType<T> dateType;
    /**
     * Both constructors put the US-locale format at index 0, so written text does not depend on
     * the device locale; later entries only widen what read accepts.
     */
    private final List<DateFormat> dateFormats = new ArrayList();

    public static abstract class DateType<T extends Date> {
        public static final DateType<Date> DEFAULT = new DateType<Date>(Date.class) {
            @Override
            protected final Date transform(Date date) {
                return date;
            }
        };
        public final Class<T> valueClass;

        /**
         * Maps the parsed Date onto T; DEFAULT returns the same instance unchanged.
         */
        protected abstract T transform(Date date);

        public DateType(Class<T> cls) {
            this.valueClass = cls;
        }
    }

    @Override
    public final void write(JsonOutput writer, Object value) {
        Date date = (Date) value;
        if (date == null) {
            writer.writeNull();
        } else {
            DateFormat dateFormat = this.dateFormats.get(0);
            String formatted;
            // DateFormat keeps working state inside the instance, so formatting and parsing share
            // this lock rather than running one format on two threads at once.
            synchronized (this.dateFormats) {
                formatted = dateFormat.format(date);
            }
            writer.writeString(formatted);
        }
    }

    private DefaultDateTypeAdapter(DateType<T> dateType, int i, int i2) {
        DateType<T> dateType2 = (DateType) Objects.requireNonNull(dateType);
        this.dateType = dateType2;
        // i and i2 are passed to getDateTimeInstance as the date style and the time style.
        this.dateFormats.add(DateFormat.getDateTimeInstance(i, i2, Locale.US));
        // The default-locale copy is added only when that locale differs, which avoids a second US
        // format that would parse the same way.
        if (!Locale.getDefault().equals(Locale.US)) {
            this.dateFormats.add(DateFormat.getDateTimeInstance(i, i2));
        }
        if (RuntimeSupport.needsUsFormat()) {
            this.dateFormats.add(UsDateFormats.provider.valueOf(i, i2));
        }
    }

    public DefaultDateTypeAdapter(DateType dateType, int i, int i2, byte b) {
        this(dateType, i, i2);
    }

    private DefaultDateTypeAdapter(DateType<T> dateType, String str) {
        DateType<T> dateType2 = (DateType) Objects.requireNonNull(dateType);
        this.dateType = dateType2;
        this.dateFormats.add(new SimpleDateFormat(str, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            this.dateFormats.add(new SimpleDateFormat(str));
        }
    }

    public DefaultDateTypeAdapter(DateType dateType, String str, byte b) {
        this(dateType, str);
    }

    private Date readDate(JsonInput reader) {
        String text = reader.readString();
        synchronized (this.dateFormats) {
            Iterator<DateFormat> it = this.dateFormats.iterator();
            while (it.hasNext()) {
                try {
                    // The first format that parses the text wins; a ParseException only moves on
                    // to the next format.
                    return it.next().parse(text);
                } catch (ParseException unused) {
                }
            }
        }
        // none of the configured formats matched
        try {
            // The fallback parses from position 0 of the whole string; if it fails, its exception
            // becomes the cause and the message carries both the text and the reader's path.
            return DateParser.parse(text, new ParsePosition(0));
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + text + "' as Date; at path " + reader.path(), e);
        }
    }

    @Override
    public final String toString() {
        DateFormat dateFormat = this.dateFormats.get(0);
        // Pattern-based formats print their pattern, while style-based ones print only their class
        // name.
        if (dateFormat instanceof SimpleDateFormat) {
            return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) dateFormat).toPattern() + ')';
        }
        return "DefaultDateTypeAdapter(" + dateFormat.getClass().getSimpleName() + ')';
    }

    @Override
    public final Object read(JsonInput reader) {
        // A JSON null is consumed and yields null without calling transform; any other token is
        // read as a string and parsed.
        if (reader.peekToken() != JsonToken.NULL) {
            return this.dateType.transform(readDate(reader));
        }
        reader.skipNull();
        return null;
    }
}
