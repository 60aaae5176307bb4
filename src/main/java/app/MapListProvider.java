/*
 * Contract for objects that expose their content both as a raw Map and as a raw List.
 */
package app;

import java.util.List;
import java.util.Map;

public interface MapListProvider {
    Map getMap();

    List getList();
}
