package com.solsafen.xippos.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One built-in screen of the native-widget list (the JSON asset that common.WidgetRegistry loads):
 * its name, the activity class that shows it, its icon and title (string resource names) and the
 * names of the parameters it takes.
 */
public class NativeWidget {
    private String name;
    @SerializedName("class")
    private String _class;
    private String icon;
    private String title;
    private List<String> params;

    public String getName() {
        return name;
    }

    public String get_class() {
        return _class;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getParams() {
        return params;
    }
}
