/*
 * Holds the prefix, suffix and separator used to write a group of numbers, together with the
 * NumberFormat for the numbers themselves. The defaults are "{", "}" and "; ", with the default
 * locale's format limited to ten fraction digits.
 */
package app;

import java.text.NumberFormat;
import java.util.Locale;

public class DelimitedFormat {
    public final String prefix;
    public final String suffix;
    public final String separator;
    private final String trimmedPrefix;
    private final String trimmedSuffix;
    private final String trimmedSeparator;
    public final NumberFormat format;

    private static NumberFormat createFormat() {
        NumberFormat instance = NumberFormat.getInstance(Locale.getDefault());
        // At most ten digits follow the decimal point, so 1/3 prints as 0.3333333333.
        instance.setMaximumFractionDigits(10);
        return instance;
    }

    private DelimitedFormat(NumberFormat numberFormat) {
        this("{", "}", "; ", numberFormat);
    }

    private DelimitedFormat(String prefix, String suffix, String separator, NumberFormat numberFormat) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.separator = separator;
        // The trimmed copies drop surrounding whitespace. The default separator "; " becomes ";",
        // while "{" and "}" stay unchanged.
        this.trimmedPrefix = prefix.trim();
        this.trimmedSuffix = suffix.trim();
        this.trimmedSeparator = separator.trim();
        this.format = numberFormat;
    }

    public DelimitedFormat() {
        this("{", "}", "; ", createFormat());
    }

    /**
     * Gives the same setup as the public no-argument constructor, and each call builds its own
     * NumberFormat instance.
     */
    public static DelimitedFormat getDefault() {
        NumberFormat instance = NumberFormat.getInstance(Locale.getDefault());
        instance.setMaximumFractionDigits(10);
        return new DelimitedFormat(instance);
    }
}
