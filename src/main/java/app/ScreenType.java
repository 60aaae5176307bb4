/*
 * Holds a screen type's id and parserIndex strings; toString quotes each one and shows null as
 * 'null'.
 */
package app;

public class ScreenType {
  public String id;
  public String parserIndex;

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("ScreenType{");
    sb.append("id='").append(id).append('\'');
    sb.append(", parserIndex='").append(parserIndex).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
