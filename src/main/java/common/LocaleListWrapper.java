/*
 * Wraps an Android LocaleList behind LocaleListSource so that every query, comparison and string
 * form is forwarded to one delegate. Instances come from a platform list, from Locale values, or
 * from a comma-separated tag string, and null or empty tag strings share one empty instance.
 */
package common;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper {
    private final LocaleListSource delegate;
    /**
     * Built once at class initialization from zero locales, and returned by getEmpty and
     * forLanguageTags.
     */
    private static final LocaleListWrapper EMPTY = create(new Locale[0]);

    private LocaleListWrapper(LocaleListSource topDivider) {
        delegate = topDivider;
    }

    public static LocaleListWrapper wrap(
           LocaleList localeList) {
        return new LocaleListWrapper(new PlatformLocaleList(localeList));
    }

    public final Object unwrap() {
        return delegate.getLocaleList();
    }

    public static LocaleListWrapper create(Locale... localeArr) {
        return wrap(LocaleLists.create(localeArr));
    }

    public final Locale get(int i) {
        return delegate.get(i);
    }

    public final boolean isEmpty() {
        return delegate.isEmpty();
    }

    public final int size() {
        return delegate.size();
    }

    public final String toLanguageTags() {
        return delegate.toLanguageTags();
    }

    public static LocaleListWrapper getEmpty() {
        return EMPTY;
    }

    public static LocaleListWrapper forLanguageTags(
            String str) {
        if (str == null || str.isEmpty()) {
            return getEmpty();
        }

        // A limit of -1 keeps trailing empty pieces, so "en-US,fr" gives two tags and "en-US,"
        // gives a second, empty tag.
        String[] split = str.split(",", -1);
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            localeArr[i] = LocaleTags.forLanguageTag(split[i]);
        }
        return create(localeArr);
    }

    public final boolean equals(Object obj) {
        // Equal only to another wrapper whose delegate is equal, and the platform delegate
        // compares the underlying LocaleLists.
        return (obj instanceof LocaleListWrapper) && delegate.equals(
                ((LocaleListWrapper) obj).delegate);
    }

    public final int hashCode() {
        return delegate.hashCode();
    }

    public final String toString() {
        return delegate.toString();
    }

    static class LocaleTags {
        private static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        static Locale forLanguageTag(String str) {
            return Locale.forLanguageTag(str);
        }
    }


    static class LocaleLists {
        static LocaleList create(Locale... localeArr) {
            return new LocaleList(localeArr);
        }
    }
}
