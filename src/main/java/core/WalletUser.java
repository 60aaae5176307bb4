package core;

import java.io.Serializable;

/** One user of the merchant's wallet, as the profile screens bucket them by level. */
public class WalletUser implements Serializable {
    public String firstName;
    public String lastName;
    public String levelName;
    public String levelId;
    public String userName;
}
