/*
 * Binds ArrayList<RectangleItem> as its generic superclass's type argument, which reflection can
 * read.
 */
package o;

import java.util.ArrayList;

public final class RectangleListToken extends personalize$lambda$0<ArrayList<RectangleItem>> {
}
