/*
 * Binds HashMap<String, String> as its generic superclass's type argument, which reflection can
 * read.
 */
package o;

import java.util.HashMap;

public final class StringHashMapToken extends personalize$lambda$0<HashMap<String, String>> {
}
