/*
 * Holds one user level record as strings, read and written by UserLevelListTypeAdapter; toString
 * prints every field, showing "null" for unset ones.
 */
package o;

public class UserLevelList {
    String createdDate;
    String levelDesc;
    public String levelId;
    public String levelKey;
    public String levelName;
    String status;
    public String weight;

    @Override
    public String toString() {
        return "UserLevelList{weight='" + this.weight + '\'' + ", status='" + this.status + '\'' + ", levelId='" + this.levelId + '\'' + ", levelDesc='" + this.levelDesc + '\'' + ", levelName='" + this.levelName + '\'' + ", createdDate='" + this.createdDate + '\'' + ", levelKey='" + this.levelKey + '\'' + '}';
    }
}
