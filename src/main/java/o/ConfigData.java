/*
 * Holds one configuration payload: string fields plus arrays of ConfigItem, Level and
 * UserLevelList, filled through the registry's adapter for ConfigData.
 */
package o;

public class ConfigData {
    String code;
    public String color;
    public String description;
    public String extra;
    String footer;
    public String header;
    public String icon;
    public String imageUrl;
    public String level;
    String link;
    public String subtitle;
    public String tag;
    public String text;
    public String title;
    public String url;
    public String value;
    public ConfigItem[] items;

    public Level[] entries;
    public UserLevelList[] levels;
}
