/*
 * Holds a profile's status, id, description, creation date and name with its ConfigEntry
 * parameters; toString prints the array in Java's default array form.
 */
package o;

public class ProfileResponse {
    public ConfigEntry[] userProfileParams;
    String status;
    String profileId;
    String profileDesc;
    String createdDate;
    String profileName;

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", UserProfileParams = " + userProfileParams + ", profileId = " + profileId + ", profileDesc = " + profileDesc + ", createdDate = " + createdDate + ", profileName = " + profileName + "]";
    }
}
