/*
 * Plain mutable holder of twelve public String fields, all null until assigned, with no methods.
 */
package o;

public final class MenuConfig
{
  public String extra;
  public String id;
  public String icon;
  public String label;
  public String description;
  public String type;
  public String name;
  public String title;
  public String subtitle;
  public String url;
  public String path;
  public String value;
}
