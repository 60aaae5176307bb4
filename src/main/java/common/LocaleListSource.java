/*
 * Declares the locale-list operations that the wrapper forwards to its delegate.
 */
package common;

import java.util.Locale;

interface LocaleListSource {
    String toLanguageTags();

    boolean isEmpty();

    Object getLocaleList();

    Locale get(int i);

    int size();
}
