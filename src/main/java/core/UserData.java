package core;

import java.io.Serializable;

/** One user in the GAUL list: name, level, user name and how many users report to them. */
public class UserData implements Serializable {
    public String firstName;
    public String lastName;
    public String level;
    public String levelId;
    public String username;
    public String userCount;
}
