package common;

public class XlaMeta {
    public Run run;
    public Packages packages;
    public Require require;
    Script script;
    Version server;
    public Entry entry;
    Device device;

    /**
     * Nested parts print through their own toString, and a null part prints as null.
     */
    @Override
    public String toString() {
        return "XLAmeta{" +
                "packages=" + packages +
                ", device=" + device +
                ", entry=" + entry +
                ", server=" + server +
                ", require=" + require +
                ", script=" + script +
                ", run =" + run +
                '}';
    }
}
