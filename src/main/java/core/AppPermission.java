package core;

import java.io.Serializable;

/** Whether a user group may open one XLA: enabled is "Y" when it may. */
public class AppPermission implements Serializable {
    public String xlaName;
    public String enabled;
}
