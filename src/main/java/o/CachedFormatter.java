/*
 * Caches Format instances keyed by pattern, time zone and locale, and builds each one through the
 * subclass's createFormat the first time its key is seen. The style-based getters first turn date
 * and time style ints into a pattern string. That lookup uses a static pattern cache shared by
 * every subclass, and the result then goes through getFormat, so every path ends in the
 * per-instance format cache. Both caches use get and then putIfAbsent, so concurrent callers may
 * each build a value, but all of them get back the one stored first.
 */
package o;

import org.apache.commons.lang3.LocaleUtils;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class CachedFormatter<F extends Format> {
    /**
     * Keys are (dateStyle, timeStyle, locale), with null standing for the style that was not
     * requested.
     */
    private static final ConcurrentMap<CacheKey, String> PATTERN_CACHE = new ConcurrentHashMap<>(7);
    /**
     * Keys are (pattern, timeZone, locale) after null zone and locale have been resolved.
     */
    private final ConcurrentMap<CacheKey, F> cache = new ConcurrentHashMap<>(7);

    protected abstract F createFormat(String str, TimeZone timeZone, Locale locale);


    public final F getFormat(String str, TimeZone timeZone, Locale locale) {
        Object[] messageArgs = new Object[0];
        // A null pattern fails at once with a NullPointerException whose message is "pattern".
        Objects.requireNonNull(str, () -> String.format("pattern", messageArgs));
        // Resolving null to the default zone makes a null zone and an explicit default zone share
        // one cache entry.
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        // LocaleUtils turns a null locale into the default locale, so null and default locale
        // share keys too.
        Locale resolvedLocale = LocaleUtils.toLocale(locale);
        CacheKey cacheKey = new CacheKey(str, timeZone, resolvedLocale);
        F f = this.cache.get(cacheKey);
        if (f == null) {
            f = createFormat(str, timeZone, resolvedLocale);
            // If another thread stored a Format first, that instance wins and the one just built
            // is dropped, so callers share one Format per key.
            F previous = this.cache.putIfAbsent(cacheKey, f);
            if (previous != null) {
                f = previous;
            }
        }
        return f;
    }

    public final F getDateTimeFormat(int i, int i2, TimeZone timeZone, Locale locale) {
        Integer dateStyle = Integer.valueOf(i);
        Integer timeStyle = Integer.valueOf(i2);
        Locale resolvedLocale = LocaleUtils.toLocale(locale);
        // The locale is resolved once and passed to both lookups, so the pattern cache and the
        // format cache key on the same locale.
        return getFormat(getPattern(dateStyle, timeStyle, resolvedLocale), timeZone, resolvedLocale);
    }

    public final F getDateFormat(int i, TimeZone timeZone, Locale locale) {
        Integer dateStyle = Integer.valueOf(i);
        Locale resolvedLocale = LocaleUtils.toLocale(locale);
        return getFormat(getPattern(dateStyle, null, resolvedLocale), timeZone, resolvedLocale);
    }

    public final F getTimeFormat(int i, TimeZone timeZone, Locale locale) {
        Integer timeStyle = Integer.valueOf(i);
        Locale resolvedLocale = LocaleUtils.toLocale(locale);
        return getFormat(getPattern(null, timeStyle, resolvedLocale), timeZone, resolvedLocale);
    }

    /**
     * A null date style selects a time-only pattern and a null time style selects a date-only
     * pattern; both null would throw on num2.intValue(), but the public getters always pass at
     * least one. Example: (null, 2, locale) calls DateFormat.getTimeInstance(2, locale) and caches
     * its pattern.
     */
    private static String getPattern(Integer num, Integer num2, Locale locale) {
        Locale resolvedLocale = LocaleUtils.toLocale(locale);
        CacheKey cacheKey = new CacheKey(num, num2, resolvedLocale);
        ConcurrentMap<CacheKey, String> concurrentMap = PATTERN_CACHE;
        String str = concurrentMap.get(cacheKey);
        if (str == null) {
            String previous;
            try {
                str = ((SimpleDateFormat) (num == null ? DateFormat.getTimeInstance(num2.intValue(), resolvedLocale) : num2 == null ? DateFormat.getDateInstance(num.intValue(), resolvedLocale) : DateFormat.getDateTimeInstance(num.intValue(), num2.intValue(), resolvedLocale))).toPattern();
                previous = concurrentMap.putIfAbsent(cacheKey, str);
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("No date time pattern for locale: ".concat(String.valueOf(resolvedLocale)));
            }
            if (previous != null) {
                str = previous;
            }
        }
        return str;
    }

    /**
     * Value key over an argument array, compared element by element with Arrays.deepEquals; the
     * hash is fixed at construction, so the array must not change afterwards.
     */
    static final class CacheKey {
        private final Object[] elements;
        private final int hash;

        CacheKey(Object... objArr) {
            this.elements = objArr;
            this.hash = Arrays.hashCode(objArr) + 31;
        }

        @Override
        public final int hashCode() {
            return this.hash;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            return Arrays.deepEquals(this.elements, ((CacheKey) obj).elements);
        }
    }
}
