package common;

import java.io.Serializable;

/** A user level as the edit screen reads it: its id and display name. */
public class LevelItem implements Serializable {
    public String id;
    public String name;
}
