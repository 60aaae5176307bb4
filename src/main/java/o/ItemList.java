/*
 * Gson model holding a list of NameHolder entries under the JSON key XipXla, which toString
 * prints.
 */
package o;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import common.NameHolder;

public class ItemList {
    @SerializedName("XipXla")
    public ArrayList<NameHolder> items;

    @Override
    public String toString() {
        return "ClassPojo [XipXla = " + this.items + "]";
    }
}
