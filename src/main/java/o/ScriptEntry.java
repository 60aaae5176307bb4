/*
 * Holds five string hooks, three public and two package-private; toString lists them as oninstall,
 * onload, onactivecontent, onInvoke and onunload in that order, and a null field prints as null.
 */
package o;

public class ScriptEntry {
    public String load;
    String install;
    public String activeContent;
    String unload;
    public String invoke;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("Entry{oninstall='").append(install)
                .append("', onload='").append(load)
                .append("', onactivecontent='").append(activeContent)
                .append("', onInvoke='").append(invoke)
                .append("', onunload='").append(unload)
                .append("'}")
                .toString();
    }
}
