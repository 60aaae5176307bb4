/*
 * Holds a user's first and last name, level, level id, count and login as strings; toString labels
 * them with snake_case names.
 */
package o;

public class UserDetails {
    public String firstName;
    public String userLevel;
    public String userLevelId;
    public String lastName;
    public String userCount;
    public String userLogin;

    @Override
    public String toString() {
        return "ClassPojo [first_name = " + firstName + ", usr_level = " + userLevel + ", usr_level_id = " + userLevelId + ", last_name = " + lastName + ", usr_count = " + userCount + ", usr_login = " + userLogin + "]";
    }
}
