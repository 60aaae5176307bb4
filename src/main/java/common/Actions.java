/*
 * Plain holder for 21 nullable String values, all public and mutable, with only the default
 * constructor. ActionsTypeAdapter creates one, sets each field whose key appears in the input
 * JSON, and writes every field back out. No field has a default value, so anything not supplied
 * stays null.
 */
package common;

public class Actions {
    public String key_blsk;
    public String key_tlsk;
    public String key_xip;
    public String key_brsk;
    public String key_trsk;
    public String key_ok;
    public String key_left;
    public String key_right;
    public String key_1;
    public String key_2;
    public String key_3;
    public String key_4;
    public String key_5;
    public String key_6;
    public String key_7;
    public String key_8;
    public String key_9;
    public String click_link;
    public String parserIndex;
    public String key_star;

    public String key_0;

    /**
     * key_star and key_0 are read and written by ActionsTypeAdapter but are not printed here.
     */
    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, so in this output an unset value cannot
        // be told apart from the literal text null.
        return "Actions{" +
                "key_blsk='" + key_blsk + '\'' +
                ", key_tlsk='" + key_tlsk + '\'' +
                ", key_xip='" + key_xip + '\'' +
                ", key_brsk='" + key_brsk + '\'' +
                ", key_trsk='" + key_trsk + '\'' +
                ", key_ok='" + key_ok + '\'' +
                ", key_left='" + key_left + '\'' +
                ", key_right='" + key_right + '\'' +
                ", key_1='" + key_1 + '\'' +
                ", key_2='" + key_2 + '\'' +
                ", key_3='" + key_3 + '\'' +
                ", key_4='" + key_4 + '\'' +
                ", key_5='" + key_5 + '\'' +
                ", key_6='" + key_6 + '\'' +
                ", key_7='" + key_7 + '\'' +
                ", key_8='" + key_8 + '\'' +
                ", key_9='" + key_9 + '\'' +
                ", click_link='" + click_link + '\'' +
                ", parserIndex='" + parserIndex + '\'' +
                '}';
    }
}
