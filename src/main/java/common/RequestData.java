/*
 * Plain holder of 29 string fields that RequestDataTypeAdapter fills from JSON and writes back
 * out, with a toString that prints most of them.
 */
package common;

public class RequestData {
    public String auxiliaryValue;
    public String bps;
    public String empId;
    public String extraValue1;
    public String extraValue2;
    public String extraValue3;
    public String extraValue4;
    /**
     * extraValue5, extraValue6 and walletId are package-private, so code outside this package
     * cannot reach them, while the adapter in the same package reads and writes them directly.
     */
    String extraValue5;
    String extraValue6;
    public String externalId;
    public String firstName;
    public String levelName;
    public String levelTypeName;
    public String loginName;
    public String mobileCountryCode;
    public String mobileNetworkCode;
    public String permissionSet;
    public String phoneNumber;
    public String photo;
    public String reportingTo;
    public String source;
    public String text;
    public String userLevel;
    public String userMode;
    public String userName;
    public String userSync;
    String walletId;
    public String xid;
    public String apiCategory;

    @Override
    public String toString() {
        // Prints 22 fields under short labels. auxiliaryValue and extraValue1 through extraValue6
        // are left out, and a null field prints as null inside the quotes.
        return "RequestData{usr_level='" + this.userLevel + '\'' + ", ln='" + this.levelName + '\'' + ", ltn='" + this.levelTypeName + '\'' + ", mcc='" + this.mobileCountryCode + '\'' + ", emp_id='" + this.empId + '\'' + ", xid='" + this.xid + '\'' + ", wallet_id='" + this.walletId + '\'' + ", us='" + this.userSync + '\'' + ", um='" + this.userMode + '\'' + ", photo='" + this.photo + '\'' + ", un='" + this.userName + '\'' + ", reporting_to='" + this.reportingTo + '\'' + ", txt='" + this.text + '\'' + ", api_category='" + this.apiCategory + '\'' + ", fna='" + this.firstName + '\'' + ", source='" + this.source + '\'' + ", bps='" + this.bps + '\'' + ", pn='" + this.phoneNumber + '\'' + ", mnc='" + this.mobileNetworkCode + '\'' + ", exid='" + this.externalId + '\'' + ", ps='" + this.permissionSet + '\'' + ", login_name='" + this.loginName + '\'' + '}';
    }
}
