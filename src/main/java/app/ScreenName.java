/*
 * Holds a screen's name, platform and parserIndex as public strings; toString quotes each one, so
 * a null field prints as 'null'.
 */
package app;

public class ScreenName {
  public String name;
  public String platform;
  public String parserIndex;

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("ScreenName{");
    sb.append("name='").append(name).append('\'');
    sb.append(", platform='").append(platform).append('\'');
    sb.append(", parserIndex='").append(parserIndex).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
