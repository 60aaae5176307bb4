/*
 * Gson model pairing an XlaMeta under JSON key XLAmeta with a package-private ParamSet; toString
 * shows both.
 */
package o;

import com.google.gson.annotations.SerializedName;

import common.XlaMeta;

public class MetaWithParams {
    @SerializedName("XLAmeta")
    public XlaMeta meta;
    ParamSet params;

    @Override
    public String toString() {
        return "ClassPojo [XLAmeta = " + this.meta + ", params = " + this.params + "]";
    }
}
