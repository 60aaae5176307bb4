/*
 * Groups seven parts of a metadata record. toString delegates to each part's own toString and
 * omits none. server is package-private and the others are public.
 */
package common;

import o.ItemList;

public class XlaMeta {
    public Run run;
    public Packages packages;
    public ItemList require;
    public Script script;
    Version server;
    public Entry entry;
    public Device device;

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
