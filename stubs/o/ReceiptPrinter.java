/*
 * Stand-in for the POS terminal's receipt printer (a vendor printer service that cannot be had here): it
 * keeps every text it is given, in order, so a run or a test can read what was printed.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class ReceiptPrinter {
    private static final List<String> printed = new ArrayList<>();

    private ReceiptPrinter() {
    }

    public static synchronized void print(String text) {
        printed.add(text);
    }

    public static synchronized List<String> printed() {
        return new ArrayList<>(printed);
    }
}
