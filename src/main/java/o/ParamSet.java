package o;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The {@code <params>} of an XLA's meta data: name/value pairs. */
public class ParamSet {
    @SerializedName("param")
    public ArrayList<NamedValue> items;

    @Override
    public String toString() {
        return "ClassPojo [param = " + items + "]";
    }
}
