package core;

import common.LevelItem;

/**
 * A user level from GUL: the server's levelId, levelName and rank; as a LevelItem it also carries
 * the id and display name the screens list (UserMngMasterApiCalls fills them).
 */
public class UserLevel extends LevelItem {
    public String levelId;
    public String levelName;
    public String rank;
}
