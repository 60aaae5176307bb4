/*
 * Captures ArrayList<ListItem> as a TypeToken so Gson keeps the generic element type.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ItemListType extends TypeToken<ArrayList<ListItem>> {
}
