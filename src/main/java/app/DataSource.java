package app;

/** The values a form's rows are filled from, by name. */
interface DataSource {
    String get(String name);
}
