/*
 * Implements LocaleListSource over an Android LocaleList, forwarding lookup, size, tags, equality,
 * hashing and text to it.
 */
package common;

import android.os.LocaleList;

import java.util.Locale;

final class PlatformLocaleList implements LocaleListSource {
    private final LocaleList localeList;

    PlatformLocaleList(Object obj) {
        // The argument is cast, so anything other than a LocaleList throws ClassCastException.
        localeList = (LocaleList) obj;
    }

    public final Object getLocaleList() {
        return localeList;
    }

    public final Locale get(int i) {
        return localeList.get(i);
    }

    public final boolean isEmpty() {
        return localeList.isEmpty();
    }

    public final int size() {
        return localeList.size();
    }

    public final boolean equals(Object obj) {
        // Equal when the other source wraps an equal LocaleList, and the cast throws for other
        // types.
        return localeList.equals(((LocaleListSource) obj).getLocaleList());
    }

    public final int hashCode() {
        return localeList.hashCode();
    }

    public final String toString() {
        return localeList.toString();
    }

    public final String toLanguageTags() {
        return localeList.toLanguageTags();
    }
}
