package app;

/** One row of a detail list: a label and its value, or a subtitle (label only). */
final class RowData {
    String label;
    String value;
    boolean isSubtitle;
}
